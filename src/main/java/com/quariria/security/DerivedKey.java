package com.quariria.security;

/**
 * Keys for one message: AES key, IV and HMAC key.
 */
public class DerivedKey {
    public byte[] aesKey;
    public byte[] iv;
    public byte[] hmacKey;
}
