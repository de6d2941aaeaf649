package com.quariria.key.security.cert.bean;

import com.quariria.security.ValidityInfo;

/**
 * A certificate as the key layer sees it: the name used when requesting it, its subject, its
 * server id, its validity and the certificate bytes.
 */
public class CertificateInfo {
    public String name;
    public String subject = "";
    public String certId;
    public ValidityInfo validity;
    public byte[] certificate;

    public CertificateInfo() {
    }
}
