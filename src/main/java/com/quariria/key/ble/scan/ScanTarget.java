/*
 * Describes one device to look for during scanning and reports to its StoneScanCallback. Targets
 * are built through ScanTargetBuilder. The presenter calls onResult per scan result and
 * markRoundStart and checkTimeout around rounds, and it calls notifyFailed or notifyInternalError
 * when a target is dropped. A result reaches the listener when the device name starts with the
 * brand and BleDeviceHelper accepts the code, model and device.
 */
package com.quariria.key.ble.scan;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.text.TextUtils;

import com.quariria.key.compat.stone.business.callback.StoneScanCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.DKString;
import com.quariria.key.util.DLog;
import com.quariria.key.ble2.BleDeviceHelper;

public class ScanTarget {

    // 扫描失败原因
    static final int ERROR_CONTEXT_NULL = 101;
    static final int ERROR_BLE_NOT_ENABLE = 102;
    static final int ERROR_NO_BLE_LE_SCANNER = 103;

    // 超时仍未扫描到目标
    public static final int ERROR_OUTER_SCAN_SUCCESS_BUT_CANNOT_FOUND = 201;


    static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_VEHICLE = 1;
    public static final int TYPE_PILE = 2;

    private long timeoutMs;
    /**
     * Set when the object is created, and markRoundStart only replaces it when it is 0, so the
     * timeout counts from creation.
     */
    private long roundStartMs = System.currentTimeMillis();

    private int type;

    private String brand, code, model, tag;

    /**
     * found is set by checkTimeout when the timeout passes without a match; matched is set by the
     * first accepted result and stops any later timeout.
     */
    private boolean found, matched;

    private StoneScanCallback listener;

    public String getCode() {
        return code;
    }

    public String getModel() {
        return model;
    }

    /**
     * Builds the text used for logs and for duplicate detection in matches. The code is passed
     * through DKString.captchaString and empty fields are left out; for example, a vehicle with
     * brand B and no other fields gives "Scan Target : vehicle, B, ".
     */
    public String describe() {
        StringBuilder builder = new StringBuilder();

        builder.append("Scan Target : ");

        if (type == TYPE_VEHICLE) {
            builder.append("vehicle, ");
        } else if (type == TYPE_PILE) {
            builder.append("pile, ");
        }

        if (com.quariria.key.util.TextUtils.isNotEmpty(brand)) {
            builder.append(brand).append(", ");
        }

        if (com.quariria.key.util.TextUtils.isNotEmpty(code)) {
            builder.append(DKString.captchaString(code)).append(", ");
        }

        if (com.quariria.key.util.TextUtils.isNotEmpty(model)) {
            builder.append(model).append(", ");
        }

        if (com.quariria.key.util.TextUtils.isNotEmpty(tag)) {
            builder.append(tag).append(", ");
        }

        return builder.toString();
    }

    void notifyFailed(int errorCode) {
        if (listener != null) {
            listener.onScanFailed(errorCode);
        }
    }

    void notifyInternalError() {
        if (listener != null) {
            listener.onScanFailed(ERROR_OUTER_SCAN_SUCCESS_BUT_CANNOT_FOUND);
        }
    }

    public boolean isFound() {
        return found;
    }

    @SuppressLint("MissingPermission")
    void onResult(ScanResult scanResult) {
        boolean callback = false;

        BluetoothDevice d = scanResult.getDevice();
        // Without a brand no device name can be compared, so nothing is reported.
        if (TextUtils.isEmpty(brand)) {
            LogUtils.e("TBleTarget", "brand is null !!");
            return;
        }

        if (d == null || TextUtils.isEmpty(d.getName())) {
            LogUtils.e("TBleTarget", "device or device's name is null !!");
            return;
        }

        // The device name must start with the brand before the helper check runs.
        if (!d.getName().startsWith(brand)) {
            return;
        }

        if (BleDeviceHelper.isTargetDevice(code, model, d)) {
            callback = true;
            matched = true;
        }

        // With all-matches scan settings the same device can be reported each time it advertises,
        // and each report reaches the listener.
        if (callback) {
            if (listener != null) {
                listener.onScanResult(scanResult, model);
            } else {
                DLog.d("TBleTarget", "扫描到设备，但是无回调~~~");
            }
        }
    }

    void markRoundStart() {
        if (roundStartMs == 0) {
            roundStartMs = System.currentTimeMillis();
        }

        DLog.d("TBleTarget", "onScanRoundStart");
    }

    void checkTimeout() {
        if (matched) {
            return;
        }

        // A zero timeout, the builder default unless setTimeout is called, turns timing out off.
        if (timeoutMs <= 0) {
            return;
        }

        long now = System.currentTimeMillis();
        long duration = now - roundStartMs;

        // Example: a target with a 20 s timeout is built just before startScan. Rounds end at
        // about 6, 15 and 24 s, so the target is flagged and dropped at the 24 s round end.
        if (duration > timeoutMs) {
            found = true;
        }
    }

    boolean matches(ScanTarget another) {
        if (another == null) {
            return false;
        }
        return describe().equals(another.describe());
    }

    private ScanTarget() {
    }

    public static final class ScanTargetBuilder {

        private int type = TYPE_UNKNOWN;

        private String brand, code, model, tag;

        private long timeoutMs;

        private StoneScanCallback listener;

        public ScanTargetBuilder setVehicle() {
            type = TYPE_VEHICLE;
            return this;
        }

        public ScanTargetBuilder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public ScanTargetBuilder setCode(String code) {
            this.code = code;
            return this;
        }

        public ScanTargetBuilder setModel(String model) {
            this.model = model;
            return this;
        }

        public ScanTargetBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Sets a fixed 20 s timeout; without this call timeoutMs stays 0 and the target never
         * times out.
         */
        public ScanTargetBuilder setTimeout() {
            this.timeoutMs = 20 * 1000;
            return this;
        }

        public ScanTargetBuilder setListener(StoneScanCallback listener) {
            this.listener = listener;
            return this;
        }

        public ScanTarget build() {
            ScanTarget target = new ScanTarget();

            target.type = type;
            target.brand = brand;
            target.code = code;
            target.model = model;
            target.tag = tag;
            target.timeoutMs = timeoutMs;
            target.listener = listener;

            return target;
        }
    }
}
