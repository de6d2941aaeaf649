/*
 * Runs one timer tick of the scan cycle on the Timer thread. It checks that a context and
 * Bluetooth are available and builds filters for the two configured service UUIDs with low-latency
 * settings. It then arms the round-end timeout and starts a platform LE scan with the presenter as
 * callback.
 */
package com.quariria.key.ble.scan;

import android.annotation.SuppressLint;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.ParcelUuid;

import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.tools.BleTool;
import com.quariria.key.util.DLog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

final class ScanCycleTask extends TimerTask {

    private BleScanner scanner;

    ScanCycleTask(BleScanner scanner) {
        this.scanner = scanner;
    }

    @SuppressLint("NewApi")
    public void run() {
        DLog.d("TBleScanner", "单个周期性任务开始");
        DLog.d("TBleScanner", "准备扫描蓝牙");

        // The context is held weakly, so once it is collected scanning cannot continue; targets
        // are failed with code 101 and the whole cycle stops.
        if (this.scanner.contextRef.get() == null) {
            DLog.d("TBleScanner", "context is null");
            scanner.presenter.onScanFailed(ScanTarget.ERROR_CONTEXT_NULL);
            scanner.stopScan();
            return;
        }

        if (BleTool.isBleNotEnable(scanner.contextRef.get())) {
            DLog.e("TBleScanner", "stop scan cause of ble not enable");
            scanner.presenter.onScanFailed(ScanTarget.ERROR_BLE_NOT_ENABLE);
            scanner.stopScan();
            return;
        }

        // Filters in one list are matched as alternatives, so devices advertising either service
        // UUID are reported.
        List<ScanFilter> filterList = new ArrayList();

        ScanFilter.Builder builder = new ScanFilter.Builder();
        builder.setServiceUuid(ParcelUuid.fromString(SDKConfigManager.getBleServiceUUID()));
        filterList.add(builder.build());

        ScanFilter.Builder builder2 = new ScanFilter.Builder();
        builder2.setServiceUuid(ParcelUuid.fromString(SDKConfigManager.getStbBleServiceUUID()));
        filterList.add(builder2.build());

        ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
        settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        settingsBuilder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
        settingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        // setLegacy exists only from API 26; legacy mode limits results to legacy advertisements.
        if (Build.VERSION.SDK_INT >= 26) {
            settingsBuilder.setLegacy(true);
        }
        ScanSettings scanSettings = settingsBuilder.build();

        BluetoothLeScanner leScanner = BleTool.getBluetoothLeScanner(scanner.contextRef.get());
        // Unlike the two cases above, the timer is not stopped here, so the next tick tries again
        // 9 s later.
        if (leScanner == null) {
            DLog.e("TBleScanner", "stop scan cause of no BluetoothLeScanner");
            scanner.presenter.onScanFailed(ScanTarget.ERROR_NO_BLE_LE_SCANNER);
            return;
        }

        try {
            // Removing any pending round-end first keeps one per round, so the 6 s window counts
            // from this start.
            if (scanner.timeoutHandler.hasMessages(BleScanner.WHAT_ROUND_END)) {
                scanner.timeoutHandler.removeMessages(BleScanner.WHAT_ROUND_END);
            }
            scanner.timeoutHandler.sendEmptyMessageDelayed(BleScanner.WHAT_ROUND_END, BleScanner.TIME_SINGLE_ROUND_REAL);
            // Targets mark the round start before the scan begins, so timing is set before any
            // result arrives.
            scanner.presenter.startRound();
            leScanner.startScan(filterList, scanSettings, scanner.presenter);
        } catch (Exception e) {
            DLog.e("TBleScanner", "stop scan cause of " + e.toString());
        }
    }
}
