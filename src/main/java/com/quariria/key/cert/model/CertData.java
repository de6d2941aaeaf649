/*
 * Holds one downloaded certificate as a numeric type plus the raw bytes of its content string.
 * fromBean builds it from a response bean, and the getters read it back.
 */
package com.quariria.key.cert.model;

import com.quariria.key.components.implementation.http.bean.CertItemBean;

public final class CertData {
    private int certType = 0;

    private byte[] certBytes;

    private byte[] getCertBytes() {
        return certBytes;
    }

    public final int getCertType() {
        return certType;
    }

    public final boolean isValidCertType() {
        // Accepts only types 1 through 6, so the default type of 0 is rejected.
        return certType > 0 && certType < 7;
    }

    public final byte[] exportCertBytes() {
        return getCertBytes();
    }

    public static CertData fromBean(CertItemBean issuedCert) {
        CertData certData = new CertData();
        final int certType = issuedCert.getCertType();
        certData.certType = certType;

        String certContent = issuedCert.getCertContent();
        // String.getBytes uses the platform default charset, and the content string is stored as
        // its characters' bytes with no Base64 or other decoding.
        certData.certBytes = certContent.getBytes();
        return certData;
    }
}
