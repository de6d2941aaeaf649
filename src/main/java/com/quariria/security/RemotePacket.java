package com.quariria.security;

/**
 * The peer's session packet: key fingerprint, temporary public key and signature.
 */
public class RemotePacket {
    public byte[] fingerprint;
    public byte[] pubKey;
    public byte[] signature;
}
