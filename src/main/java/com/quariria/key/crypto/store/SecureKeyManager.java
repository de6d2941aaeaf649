package com.quariria.key.crypto.store;

/**
 * Secure-key data manager of the SDK. Its implementation class is resolved at runtime from a
 * hidden table (see KeyManager); only the listener type is named in the sources.
 */
public final class SecureKeyManager {

    private SecureKeyManager() {
    }

    public interface SecureKeyListener {
    }
}
