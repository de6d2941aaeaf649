package com.quariria.key.data.cert;

/**
 * Server state of one certificate, by id.
 */
public class CertStateEntry {
    private String certId;
    private int status;

    public String getCertId() {
        return certId;
    }

    public int getStatus() {
        return status;
    }
}
