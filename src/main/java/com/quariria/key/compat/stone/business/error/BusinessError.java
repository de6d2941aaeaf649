/*
 * An immutable error value, built from a code with an optional message or copied from a
 * BleFailure's code and message.
 */
package com.quariria.key.compat.stone.business.error;

import com.quariria.key.components.dependence.ble.failure.BleFailure;

/**
 * Outcome of a BLE business step: 0 for success, otherwise an error code and message.
 */
public class BusinessError {
    private final int errorCode;
    private final String errorMsg;

    public BusinessError(int errorCode) {
        // Without a message, getErrorMsg returns null.
        this(errorCode, null);
    }

    public BusinessError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public BusinessError(BleFailure failure) {
        // The failure must be non-null; a null one throws NullPointerException before anything is
        // assigned.
        this(failure.getErrorCode(), failure.getErrorMsg());
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
