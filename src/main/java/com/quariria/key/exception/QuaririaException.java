package com.quariria.key.exception;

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

    @Override
    public String toString() {
        return "QuaririaException{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
