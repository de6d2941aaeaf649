package com.quariria.security;

/**
 * Session packet under the SE-root certificate: encrypted public key, temporary public key and
 * signature.
 */
public class SessionSERootPacket {
    public byte[] encryptedPubKey;
    public byte[] pubKey;
    public byte[] signature;
}
