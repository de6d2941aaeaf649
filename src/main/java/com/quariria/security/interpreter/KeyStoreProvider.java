/*
 * Contract for signing, verification and certificate or public-key lookup over a key store, where
 * each type or string argument names an alias.
 */
package com.quariria.security.interpreter;

import java.security.PublicKey;
import java.security.cert.Certificate;

public interface KeyStoreProvider {

    void logException(Exception e);

    byte[] sign(String type, byte[] data);

    boolean containsKey(String type);

    Certificate getCertificate(String s);

    PublicKey getPublicKey(String s);

    boolean verifySignature(PublicKey publicKey, byte[] data, byte[] sign);

    boolean verify(String type, byte[] data, byte[] sign);
}
