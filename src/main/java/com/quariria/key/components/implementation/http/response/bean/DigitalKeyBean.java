package com.quariria.key.components.implementation.http.response.bean;

/**
 * A key as the server delivers it on load/reload/activation: hex-encoded key material (vckInfo,
 * encKey, df) for a VIN.
 */
public class DigitalKeyBean {
    private String keyId;
    private String vin;
    private String vckInfo;
    private String encKey;
    private String df;

    public String getKeyId() {
        return keyId;
    }

    public String getVin() {
        return vin;
    }

    public String getVckInfo() {
        return vckInfo;
    }

    public String getEncKey() {
        return encKey;
    }

    public String getDf() {
        return df;
    }
}
