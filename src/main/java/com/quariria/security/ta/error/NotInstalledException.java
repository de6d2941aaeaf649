/*
 * Signals trust operations used before a backend exists; neither constructor calls
 * TrustException(byte), so both keep the code 9800.
 */
package com.quariria.security.ta.error;

public final class NotInstalledException extends TrustException {

    public NotInstalledException() {
    }

    public NotInstalledException(byte b) {
    }
}
