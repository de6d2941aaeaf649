package com.quariria.key.compat.stone.business.callback;

import android.bluetooth.le.ScanResult;

/**
 * Result of a scan for one target: the matching result with the target's model, or a failure code.
 */
public interface StoneScanCallback {

    void onScanResult(ScanResult result, String code);

    void onScanFailed(int errorCode);
}
