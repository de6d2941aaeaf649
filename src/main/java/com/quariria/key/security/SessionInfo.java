/*
 * Mutable holder for five session identity strings: token, vin, phone id, secret and device id.
 * Each value is set independently and read back unchanged, with no validation or cross-field
 * checks.
 */
package com.quariria.key.security;

public final class SessionInfo {

    /**
     * All fields start null, and each getter returns null until its setter has been called.
     */
    private String token;
    private String vin;
    private String phoneId;
    private String secret;
    private String deviceId;

    public final void setSecret(String secret) {
        this.secret = secret;
    }

    public final String getToken() {
        return token;
    }

    public final String getVin() {
        return vin;
    }

    public final String getPhoneId() {
        return phoneId;
    }

    public final String getSecret() {
        return secret;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setVin(String vin) {
        this.vin = vin;
    }

    public final void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
