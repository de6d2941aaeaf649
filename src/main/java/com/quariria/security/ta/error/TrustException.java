/*
 * Checked exception with an int error code: 9800 from the no-argument constructor and -1 from the
 * byte constructor, whatever byte is passed.
 */
package com.quariria.security.ta.error;

public class TrustException extends Exception {

    private int errorCode = 9800;

    public TrustException() {
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public TrustException(byte b) {
        errorCode = -1;
    }

}
