package com.quariria.key.components.dependence.okhttp.exception;

/** Failure of an SDK server request: SDK error code (4000 network, 3003 server) or the server's code. */
public class OkHttpException extends Exception {
    private final int errorCode;
    private final String errorMessage;

    public OkHttpException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorMsg() {
        return errorMessage;
    }
}
