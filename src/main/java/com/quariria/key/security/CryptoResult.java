/*
 * Carries the outcome of a security operation: a success flag, a numeric error code, an optional
 * message and an optional payload. Instances come from the static factories and are then filled
 * through withData and withMessage, which mutate and return the same object so calls can be
 * chained.
 */
package com.quariria.key.security;

import android.text.TextUtils;

import com.quariria.key.error.QuaririaErrorCode;

public final class CryptoResult {

    private int errorCode;

    /**
     * 成功与否
     */
    private boolean success;

    /**
     * 错误提示信息
     */
    private String message;

    private Object data;


    public static CryptoResult success() {
        CryptoResult result = new CryptoResult();
        result.errorCode = 0;
        result.markSuccess();
        return result;
    }

    /**
     * Uses the fixed code 9800, whereas failureWithCode keeps the caller's code; both leave
     * success false.
     */
    public static CryptoResult failure() {
        CryptoResult result = new CryptoResult();
        result.errorCode = 9800;
        result.success = false;
        return result;
    }

    public static CryptoResult failureWithCode(int code) {
        CryptoResult result = new CryptoResult();
        result.errorCode = code;
        result.success = false;
        return result;
    }

    public final Object getData() {
        return data;
    }

    public final boolean isSuccess() {
        return success;
    }

    /**
     * When no message was set (null or empty), the description is looked up from errorCode, so
     * withMessage only overrides that default text.
     */
    public final String getMessage() {
        if (TextUtils.isEmpty(message)) {
            return QuaririaErrorCode.getErrorCodeDes(errorCode);
        }
        return message;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    /**
     * Only the flag changes; calling it on a failure result leaves the earlier nonzero errorCode
     * in place.
     */
    public final void markSuccess() {
        this.success = true;
    }

    public final CryptoResult withData(final Object data) {
        this.data = data;
        return this;
    }

    public final CryptoResult withMessage(final String message) {
        this.message = message;
        return this;
    }
}
