package com.quariria.key.components.implementation.http.request;

/** Revocation of a shared key by its id and VIN. */
public class KeyRevokeRequest {
    private String keyId;
    private String vin;

    public KeyRevokeRequest(String keyId, String vin) {
        this.keyId = keyId;
        this.vin = vin;
    }
}
