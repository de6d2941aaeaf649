/*
 * Mutable holder for the three byte arrays of a session: challenge, session key and auth code.
 * isComplete reports whether all three are present. The arrays are stored and returned as
 * references, with no copying.
 */
package com.quariria.key.security;

public final class SessionKeys {

    private byte[] challenge;
    private byte[] sessionKey;
    private byte[] authCode;

    public final byte[] getChallenge() {
        return challenge;
    }

    public final void setChallenge(byte[] challenge) {
        this.challenge = challenge;
    }

    public final byte[] getAuthCode() {
        return authCode;
    }

    public final byte[] getSessionKey() {
        return sessionKey;
    }

    public final void setAuthCode(byte[] authCode) {
        this.authCode = authCode;
    }

    /**
     * Each array must be non-null and non-empty; for example, a set challenge and session key with
     * a zero-length authCode still gives false.
     */
    public final boolean isComplete() {
        return challenge != null && challenge.length > 0
                && sessionKey != null && sessionKey.length > 0
                && authCode != null && authCode.length > 0;
    }

    public final void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }
}
