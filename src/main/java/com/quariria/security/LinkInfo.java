package com.quariria.security;

import java.security.KeyPair;
import java.security.interfaces.ECPublicKey;

/**
 * State of one secure link (per key id): the local temporary key pair, the peer's key, the ECDH
 * secret, shared info and the session key material derived from them.
 */
public class LinkInfo {
    private KeyPair keyPair;
    private ECPublicKey remotePublicKey;
    private byte[] ecdhSecret;
    private byte[] sharedInfo;
    private byte[] aesKey;
    private byte[] sessionKey;
    private byte[] hmacIv;
    private byte[] hmacKey;

    public KeyPair getKeyPair() {
        return keyPair;
    }

    public void setKeyPair(KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    public ECPublicKey getRemotePublicKey() {
        return remotePublicKey;
    }

    public void setRemotePublicKey(ECPublicKey remotePublicKey) {
        this.remotePublicKey = remotePublicKey;
    }

    public byte[] getSharedSecret() {
        return ecdhSecret;
    }

    public void setEcdhSecret(byte[] secret) {
        this.ecdhSecret = secret;
    }

    public byte[] getSharedInfo() {
        return sharedInfo;
    }

    public void setSharedInfo(byte[] sharedInfo) {
        this.sharedInfo = sharedInfo;
    }

    /** Sets the derived session material: AES key, AES IV (the session counter), HMAC IV and key. */
    public void setKeyMaterial(byte[] aesKey, byte[] aesIv, byte[] hmacIv, byte[] hmacKey) {
        this.aesKey = aesKey;
        this.sessionKey = aesIv;
        this.hmacIv = hmacIv;
        this.hmacKey = hmacKey;
    }

    public byte[] getAesKey() {
        return aesKey;
    }

    public byte[] getHmacKey() {
        return hmacKey;
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    /** The current session counter (IV) that the next message key is derived from. */
    public byte[] getSecretBytes() {
        return sessionKey;
    }
}
