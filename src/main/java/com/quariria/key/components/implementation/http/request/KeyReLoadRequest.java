package com.quariria.key.components.implementation.http.request;

/** Key re-download for a VIN with this device's phone id, uuid and public key. */
public class KeyReLoadRequest {
    private String vin;
    private String phoneId;
    private String uuid;
    private String publicKey;

    public KeyReLoadRequest(String vin, String phoneId, String uuid, String publicKey) {
        this.vin = vin;
        this.phoneId = phoneId;
        this.uuid = uuid;
        this.publicKey = publicKey;
    }
}
