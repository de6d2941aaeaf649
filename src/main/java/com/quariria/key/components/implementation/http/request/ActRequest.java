package com.quariria.key.components.implementation.http.request;

/** Activation with a temporary key: VIN, activation code and this device's identity. */
public class ActRequest {
    private String vin;
    private String activateCode;
    private String phoneId;
    private String uuid;
    private String publicKey;

    public ActRequest(String vin, String activateCode, String phoneId, String uuid, String publicKey) {
        this.vin = vin;
        this.activateCode = activateCode;
        this.phoneId = phoneId;
        this.uuid = uuid;
        this.publicKey = publicKey;
    }
}
