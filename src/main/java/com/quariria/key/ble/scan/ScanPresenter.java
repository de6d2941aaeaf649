/*
 * Receives platform LE scan callbacks and fans them out to the registered ScanTarget list.
 * BleScanner adds and removes targets and calls startRound and endRound around each scan round.
 * Results go to every target, and failures not treated as internal fail and drop all targets.
 */
package com.quariria.key.ble.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.quariria.key.util.DLog;
import com.quariria.key.util.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScanPresenter extends ScanCallback {

    private CopyOnWriteArrayList<ScanTarget> targets = new CopyOnWriteArrayList<>();

    /**
     * Holds device names already logged this round, so each name is logged once per round;
     * endRound clears it.
     */
    private CopyOnWriteArrayList<String> foundNames = new CopyOnWriteArrayList<>();

    boolean hasTargets() {
        return targets.size() > 0;
    }

    void removeTarget(ScanTarget target) {
        targets.remove(target);
    }

    void addTarget(final ScanTarget target) {
        DLog.d("TBleScanPresenter", "添加" + target.describe());

        // Duplicates are judged by describe() text, so two targets with equal type, brand, code,
        // model and tag count as one, whatever their listener or timeout.
        boolean existed = false;
        for (ScanTarget target0 : targets) {
            if (target0.matches(target)) {
                existed = true;
            }
        }

        if (existed) {
            DLog.d("TBleScanPresenter", "addTarget fail : " + target.describe());
            return;
        }

        targets.add(target);
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        super.onBatchScanResults(results);

        DLog.d("TBleScanPresenter", "onBatchScanResults " + results.size());
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);

        DLog.e("TBleScanPresenter", "onScanFailed " + errorCode);
        // Codes below 101, such as those the platform scanner passes, are only logged, and the
        // targets stay registered.
        if (isInternalError(errorCode)) {
            DLog.e("TBleScanPresenter", "internal scan error");
            return;
        }

        // Removing inside the loop is allowed because the CopyOnWriteArrayList iterator walks a
        // snapshot.
        for (ScanTarget target : targets) {
            target.notifyFailed(errorCode);
            targets.remove(target);
        }
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);

        if (result != null) {
            BluetoothDevice device = result.getDevice();

            if (device != null) {
                String name = device.getName();
                if (TextUtils.isNotEmpty(name)) {
                    if (!foundNames.contains(name)) {
                        foundNames.add(name);
                        DLog.d("TBleScanPresenter", "onScan " + name);
                    }
                }
            }
        }

        // Every target sees every result and does its own brand, code and model matching.
        for (ScanTarget target : targets) {
            target.onResult(result);
        }
    }


    final void startRound() {
        for (ScanTarget target : targets) {
            target.markRoundStart();
        }
    }

    // 移除已超时的目标并通知其回调
    final void endRound() {
        // checkTimeout sets the found flag when a target's timeout passes without a match, so
        // isFound here selects timed-out targets.
        for (ScanTarget target : targets) {
            target.checkTimeout();
            if (target.isFound()) {
                DLog.d("TBleScanPresenter", "移除" + target.describe());

                targets.remove(target);

                target.notifyInternalError();
            }
        }

        foundNames.clear();
    }

    private static boolean isInternalError(int error) {
        return error < ScanTarget.ERROR_CONTEXT_NULL;
    }


}
