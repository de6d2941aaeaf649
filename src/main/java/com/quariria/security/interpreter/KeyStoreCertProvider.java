/*
 * Looks up keys with the KeyStore's per-alias getKey and getCertificate calls and feeds them into
 * the sign and verify flow of AbstractKeyStoreProvider. Each lookup checks the alias with
 * containsKey, reads the store from this class's own weak reference, and logs any exception before
 * returning null. getPublicKey keeps the base behaviour, which accepts only private key entries.
 */
package com.quariria.security.interpreter;

import java.lang.ref.WeakReference;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

public final class KeyStoreCertProvider extends AbstractKeyStoreProvider {

    /**
     * Refers to the same KeyStore as the base class's private reference; weak references to one
     * object are cleared together, so both see the store or neither does.
     */
    private WeakReference<KeyStore> keyStoreRef;

    public KeyStoreCertProvider(KeyStore keyStore) {
        super(keyStore);

        keyStoreRef = new WeakReference<>(keyStore);
    }

    @Override
    public final PublicKey getCertPublicKey(String type) {
        if (containsKey(type)) {
            if (keyStoreRef.get() != null) {
                try {
                    // KeyStore.getCertificate also answers for private key entries by returning
                    // the first certificate of their chain, so verify works with either entry
                    // kind.
                    final Certificate certificate = keyStoreRef.get().getCertificate(type);
                    if (certificate == null) {
                        return null;
                    }
                    return certificate.getPublicKey();
                } catch (Exception e) {
                    logException(e);
                }
            }
        }

        return null;
    }

    @Override
    public final Certificate getCertificate(String type) {
        try {
            if (containsKey(type)) {
                final KeyStore keyStore = keyStoreRef.get();
                if (keyStore != null) {
                    // Only KeyStoreException is caught here; a missing alias or a collected store
                    // gives null.
                    return keyStore.getCertificate(type);
                }
            }
        } catch (KeyStoreException e) {
            logException(e);
        }

        return null;
    }

    @Override
    public final PublicKey getPublicKey(String type) {
        return super.getPublicKey(type);
    }

    @Override
    public final PrivateKey getPrivateKey(String type) {
        if (containsKey(type)) {
            if (keyStoreRef.get() != null) {
                try {
                    // Reads the key with a null password; a secret key under the alias is not a
                    // PrivateKey and gives null, and a key that cannot be recovered is logged and
                    // gives null.
                    final Key key = keyStoreRef.get().getKey(type, null);
                    if (key == null) {
                        return null;
                    }
                    if (key instanceof PrivateKey) {
                        return (PrivateKey) key;
                    }
                } catch (Exception e) {
                    logException(e);
                }
            }
        }

        return null;
    }
}
