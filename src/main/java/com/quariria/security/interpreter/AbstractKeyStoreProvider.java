/*
 * Wraps a KeyStore behind KeyStoreProvider and signs and verifies data with SHA256WithECDSA, using
 * the type argument as the key alias. Each alias-based call first checks containsKey and then
 * reads the weak reference again, so a store that has been garbage-collected gives null or false
 * instead of an exception. sign and verify get their keys from getPrivateKey and getCertPublicKey,
 * which return null here, so subclasses supply the actual lookup. Failures are logged and turned
 * into null or false, never rethrown.
 */
package com.quariria.security.interpreter;

import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.interfaces.ECPublicKey;

public class AbstractKeyStoreProvider implements KeyStoreProvider {

    private static final String TAG = "O00000Oo";

    /**
     * Held weakly, so this provider does not keep the KeyStore alive; once the store is collected,
     * every lookup here returns null or false.
     */
    private WeakReference<KeyStore> keyStoreRef;

    public AbstractKeyStoreProvider(KeyStore keyStore) {
        keyStoreRef = new WeakReference<>(keyStore);
    }

    @Override
    public final void logException(Exception e) {
        // Falls back to toString when the message is null or empty, so the log line still names
        // the exception class.
        String msg = e.getMessage();
        if (TextUtils.isEmpty(msg)) {
            msg = e.toString();
        }
        Log.d(TAG, "catch an exception " + msg);
    }

    @Override
    public final byte[] sign(String type, byte[] data) {
        if (containsKey(type)) {
            if (keyStoreRef.get() != null) {
                try {
                    // If getPrivateKey returns null or an unusable key, signWithPrivateKey catches
                    // the resulting exception and returns null.
                    return signWithPrivateKey(getPrivateKey(type), data);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Base lookup returns null, so sign yields null unless a subclass overrides this method.
     */
    public PrivateKey getPrivateKey(String type) {
        return null;
    }

    @Override
    public PublicKey getPublicKey(String type) {
        if (containsKey(type)) {
            if (keyStoreRef.get() != null) {
                try {
                    // Reads the entry with no protection parameter; only a PrivateKeyEntry yields
                    // a key, taken from its certificate, and any other entry type falls through to
                    // null.
                    final KeyStore.Entry entry = keyStoreRef.get().getEntry(type, null);
                    if (entry == null) {
                        return null;
                    }

                    if (entry instanceof KeyStore.PrivateKeyEntry) {
                        return ((KeyStore.PrivateKeyEntry) entry).getCertificate().getPublicKey();
                    }
                } catch (Exception e) {
                    logException(e);
                }
            }
        }

        return null;
    }

    @Override
    public final boolean verifySignature(PublicKey publicKey, byte[] data, byte[] sign) {
        try {
            // An unsupported algorithm, an unusable key or a malformed signature all end up in the
            // catch and are reported as false.
            Signature s = Signature.getInstance("SHA256WithECDSA");
            s.initVerify(publicKey);
            s.update(data);
            return s.verify(sign);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }
    }

    @Override
    public final boolean containsKey(String type) {
        try {
            KeyStore keyStore = keyStoreRef.get();
            if (keyStore == null) {
                return false;
            }
            // containsAlias throws KeyStoreException when the store has not been loaded; that case
            // is logged and reported as false.
            return keyStore.containsAlias(type);
        } catch (KeyStoreException e) {
            logException(e);
        }

        return false;
    }

    private static byte[] signWithPrivateKey(PrivateKey privateKey, byte[] data) {
        try {
            Signature s = Signature.getInstance("SHA256WithECDSA");
            s.initSign(privateKey);
            s.update(data);
            return s.sign();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    @Override
    public final boolean verify(String type, byte[] data, byte[] sign) {
        if (containsKey(type)) {
            if (keyStoreRef.get() != null) {
                try {
                    // A key of another type fails the ECPublicKey cast, and a null key makes
                    // initVerify fail inside verifySignature; both paths end in false.
                    return verifySignature((ECPublicKey) getCertPublicKey(type), data, sign);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }

        }
        return false;
    }

    /**
     * Base returns null, so verify yields false unless a subclass overrides this method.
     */
    public PublicKey getCertPublicKey(String type) {
        return null;
    }

    @Override
    public Certificate getCertificate(String type) {
        return null;
    }
}
