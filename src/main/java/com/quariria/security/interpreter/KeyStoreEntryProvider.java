/*
 * Looks up keys by reading whole KeyStore.Entry objects and branching on their type, for use by
 * the sign and verify flow of AbstractKeyStoreProvider. Certificates and their public keys come
 * only from TrustedCertificateEntry, and private keys come only from PrivateKeyEntry. An alias
 * holds one entry, so sign and verify cannot both succeed for the same alias with this provider.
 * Each lookup checks the alias, reads its own weak reference to the store again, and logs any
 * exception before returning null.
 */
package com.quariria.security.interpreter;

import java.lang.ref.WeakReference;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

public final class KeyStoreEntryProvider extends AbstractKeyStoreProvider {

    /**
     * Refers to the same KeyStore as the base class's private reference and is cleared at the same
     * moment.
     */
    private WeakReference<KeyStore> keyStoreRef;

    public KeyStoreEntryProvider(KeyStore keyStore) {
        super(keyStore);

        keyStoreRef = new WeakReference<>(keyStore);
    }

    @Override
    public final PublicKey getCertPublicKey(String type) {
        if (containsKey(type)) {
            if (keyStoreRef.get() != null) {
                try {
                    // Reads the entry with no protection parameter; a private key entry or a
                    // secret key entry under the alias falls through to null, so verify returns
                    // false for it.
                    final KeyStore.Entry entry = keyStoreRef.get().getEntry(type, null);
                    if (entry == null) {
                        return null;
                    }

                    if (entry instanceof KeyStore.TrustedCertificateEntry) {
                        return ((KeyStore.TrustedCertificateEntry) entry)
                                .getTrustedCertificate().getPublicKey();
                    }
                } catch (Exception e) {
                    logException(e);
                }
            }
        }

        return null;
    }

    @Override
    public final Certificate getCertificate(String type) {
        if (containsKey(type)) {
            if (keyStoreRef.get() != null) {
                try {
                    final KeyStore.Entry entry = keyStoreRef.get().getEntry(type, null);
                    if (entry == null) {
                        return null;
                    }

                    if (entry instanceof KeyStore.TrustedCertificateEntry) {
                        // Unlike KeyStoreCertProvider, a private key entry's certificate chain is
                        // not returned here.
                        return ((KeyStore.TrustedCertificateEntry) entry).getTrustedCertificate();
                    }
                } catch (Exception e) {
                    logException(e);
                }
            }
        }

        return null;
    }

    @Override
    public final PublicKey getPublicKey(String type) {
        // The base accepts only private key entries, so this method and getCertificate succeed for
        // different entry kinds.
        return super.getPublicKey(type);
    }

    @Override
    public final PrivateKey getPrivateKey(String type) {
        if (containsKey(type)) {
            if (keyStoreRef.get() != null) {
                try {
                    final KeyStore.Entry entry = keyStoreRef.get().getEntry(type, null);
                    if (entry == null) {
                        return null;
                    }

                    // A trusted certificate or secret key entry under the alias gives null, which
                    // makes sign return null.
                    if (entry instanceof KeyStore.PrivateKeyEntry) {
                        return ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
                    }
                } catch (Exception e) {
                    logException(e);
                }
            }
        }

        return null;
    }
}
