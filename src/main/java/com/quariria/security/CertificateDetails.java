package com.quariria.security;

/**
 * A certificate as the engine reads it, and the subject fields used to request one.
 */
public class CertificateDetails {
    public String commonName;
    public String country;
    public String organization;
    public String organizationUnit;
    public String serialNumber;
    public long version;
    public String signatureAlgorithm;
    public String subject;
    public String issuer;
    public ValidityInfo validity;
    public PublicKeyInfo publicKeyInfo;
}
