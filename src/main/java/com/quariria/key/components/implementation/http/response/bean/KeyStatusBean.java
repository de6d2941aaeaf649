package com.quariria.key.components.implementation.http.response.bean;

/**
 * Server state of a key: type 1 owner, 3 shared; status 1 not downloaded, 2 usable, 3 not found,
 * 4 expired, 5 frozen, 6 invalid.
 */
public class KeyStatusBean {
    private String keyId;
    private String vin;
    private int type;
    private int status;

    public String getKeyId() {
        return keyId;
    }

    public String getVin() {
        return vin;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
