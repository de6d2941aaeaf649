package com.quariria.key.components.dependence.ble.failure;

/**
 * A failed BLE exchange (write failed, no or bad response): an error code and its message.
 */
public class BleFailure {
    private final int errorCode;
    private final String errorMsg;

    public BleFailure(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "BleFailure{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
