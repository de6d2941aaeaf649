package com.quariria.key.exception;

import com.quariria.key.compat.stone.business.error.BusinessError;
import com.quariria.key.components.dependence.ble.failure.BleFailure;
import com.quariria.key.error.QuaririaErrorCode;

/**
 * SDK error: a numeric code plus a message. A code-only error takes its message from
 * QuaririaErrorCode.
 */
public class QuaririaException extends RuntimeException {
    public int errorCode;
    public String errorMsg;

    public QuaririaException() {
        this(QuaririaErrorCode.OK);
    }

    public QuaririaException(int errorCode) {
        this(errorCode, QuaririaErrorCode.getErrorCodeDes(errorCode));
    }

    public QuaririaException(String errorMsg) {
        this(QuaririaErrorCode.OTHER, errorMsg);
    }

    public QuaririaException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** A BLE request that failed (no response, link error). */
    public QuaririaException(BleFailure failure) {
        this(failure.getErrorCode(), failure.getErrorMsg());
    }

    /** A failed BLE business step; without a message the code's description is used. */
    public QuaririaException(BusinessError error) {
        this(error.getErrorCode(), error.getErrorMsg() != null ? error.getErrorMsg() : QuaririaErrorCode.getErrorCodeDes(error.getErrorCode()));
    }

    public static QuaririaException get(int errorCode) {
        return new QuaririaException(errorCode);
    }

    public static QuaririaException get(int errorCode, String errorMsg) {
        return new QuaririaException(errorCode, errorMsg);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * The form handed to the SDK's caller: the same code with its public description; a code
     * without one keeps this message.
     */
    public QuaririaException toVckException() {
        String des = QuaririaErrorCode.getErrorCodeDes(errorCode);
        return new QuaririaException(errorCode, des.equals("error " + errorCode) ? errorMsg : des);
    }

    @Override
    public String toString() {
        return "QuaririaException{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
