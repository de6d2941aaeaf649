package com.quariria.key.components.implementation.http.bean;

/**
 * One issued certificate from the server: its type (1 root, 2 OEM, 3 vehicle OEM, 4 SE,
 * 5 SE root, 6 device) and its content.
 */
public class CertItemBean {
    private int certType;
    private String certContent;

    public int getCertType() {
        return certType;
    }

    public String getCertContent() {
        return certContent;
    }

    @Override
    public String toString() {
        return "CertItemBean{certType=" + certType + "}";
    }
}
