package com.quariria.security;

/**
 * Subject public key of a certificate.
 */
public class PublicKeyInfo {
    public String algorithm;
    public byte[] publicKey;
    public int keySize;
    public String asn1Oid;
    public String nistCurve;
}
