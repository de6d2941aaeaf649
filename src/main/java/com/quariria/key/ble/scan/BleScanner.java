/*
 * Runs one repeating BLE scan cycle shared by all targets. startScan hands a target to the shared
 * ScanPresenter and, if no cycle is running, starts a Timer that runs ScanCycleTask at once and
 * then every 9 s. Each task arms a 6 s round-end message whose handler stops the platform scan and
 * ends the round. If no targets remain then, stopScan cancels the timer and clears the scanning
 * flag, so a later startScan starts afresh.
 */
package com.quariria.key.ble.scan;

import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.quariria.key.tools.BleTool;
import com.quariria.key.util.DLog;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class BleScanner {

    // 采用单例模式实现
    private BleScanner() {
        // Handler(Callback) binds to the Looper of the thread that first calls getInstance, so
        // round-end work runs there rather than on the Timer thread.
        this.timeoutHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == WHAT_ROUND_END) {
                    DLog.d("TBleScanner", "单个扫描周期结束, 扫描状态 = " + scanning.get());

                    if (!BleTool.isBleNotEnable(contextRef.get())) {
                        BluetoothLeScanner leScanner = BleTool.getBluetoothLeScanner(contextRef.get());
                        if (leScanner == null) {
                            DLog.e("TBleScanner", "stop scan failed cause of no leScanner");
                        } else {
                            try {
                                presenter.endRound();
                                leScanner.stopScan(presenter);
                                DLog.d("TBleScanner", "扫描已停止");
                            } catch (Exception e) {
                                DLog.e("TBleScanner", "stop scan failed cause of " + e.toString());
                            }
                        }
                    }

                    // Checking for targets and stopping under the same lock as startScan keeps a
                    // target added between the check and the stop from joining a cycle that is
                    // then cancelled.
                    synchronized (BleScanner.this) {
                        if (!presenter.hasTargets()) {
                            stopScan();
                        }
                    }
                    return true;
                }

                return false;
            }
        });
    }

    private static volatile BleScanner INSTANCE;

    public static BleScanner getInstance() {
        if (INSTANCE == null) {
            synchronized (BleScanner.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BleScanner();
                }
            }
        }
        return INSTANCE;
    }

    Handler timeoutHandler;
    static final int WHAT_ROUND_END = 0x0100;

    /**
     * Each 9 s timer period scans for 6 s and then stays idle for about 3 s until the next task
     * run.
     */
    static final int TIME_SINGLE_ROUND = 9 * 1000, TIME_SINGLE_ROUND_REAL = 6 * 1000;

    WeakReference<Context> contextRef = new WeakReference<>(null);

    ScanPresenter presenter = new ScanPresenter();

    private AtomicBoolean scanning = new AtomicBoolean(false);

    private Timer scanTimer;
    private TimerTask scanTask;

    public void setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public synchronized void startScan(ScanTarget target) {
        if (target == null) {
            return;
        }

        presenter.addTarget(target);

        boolean hasTargets = presenter.hasTargets();
        if (!hasTargets) {
            return;
        }

        // A target added while a cycle runs is only kept in the presenter; the running cycle
        // serves it through that shared presenter.
        boolean sending = scanning.get();
        if (sending) {
            return;
        }

        boolean sendingScan = scanning.compareAndSet(false, true);
        if (!sendingScan) {
            return;
        }

        // Any leftover timer is cancelled before a new one is made, so only one cycle schedules
        // tasks.
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
        scanTimer = new Timer();

        scanTask = new ScanCycleTask(BleScanner.this);
        scanTimer.schedule(scanTask, 0, TIME_SINGLE_ROUND);
    }

    synchronized void stopScan() {
        DLog.d("TBleScanner", "整个周期性任务销毁");

        scanning.set(false);

        if (scanTask != null) {
            scanTask.cancel();
        }
        if (scanTimer != null) {
            scanTimer.cancel();
        }
        scanTimer = null;
        scanTask = null;
    }

    public void removeTarget(ScanTarget target) {
        if (target == null) {
            return;
        }

        presenter.removeTarget(target);
    }
}
