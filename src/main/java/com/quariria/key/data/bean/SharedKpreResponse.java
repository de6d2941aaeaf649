package com.quariria.key.data.bean;

/**
 * Reply to a shared-key download: the kpre of the key and the VIN it opens.
 */
public class SharedKpreResponse {
    private String keyId;
    private String vin;
    private String kpre;

    public String getKeyId() {
        return keyId;
    }

    public String getVin() {
        return vin;
    }

    public String getKpre() {
        return kpre;
    }
}
