package com.quariria.key.components.implementation.http.request;

/** Key download for this device: key id, auth code and the device's id, key and info. */
public class KeyLoadRequest {
    private String keyId;
    private String authCode;
    private String deviceId;
    private String deviceKey;
    private String deviceInfo;

    public KeyLoadRequest(String keyId, String authCode, String deviceId, String deviceKey, String deviceInfo) {
        this.keyId = keyId;
        this.authCode = authCode;
        this.deviceId = deviceId;
        this.deviceKey = deviceKey;
        this.deviceInfo = deviceInfo;
    }
}
