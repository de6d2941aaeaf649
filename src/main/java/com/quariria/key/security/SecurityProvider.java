/*
 * Base type for security backends. Every method here is a default that returns null, false or
 * nothing, so a subclass overrides only the operations its backend supports. A call to an
 * operation that was not overridden yields null instead of a failure CryptoResult. Callers
 * therefore need a null check before calling isSuccess. SecurityManager picks the concrete
 * subclass, and callers work with it only through this type.
 */
package com.quariria.key.security;

import android.content.Context;

import com.quariria.key.callback.internal.InitCallback;
import com.quariria.key.cert.model.CertData;
import com.quariria.key.security.cert.bean.CertificateInfo;

public class SecurityProvider {

    /**
     * Default has no session; returns null.
     */
    public SessionInfo getSessionInfo() {
        return null;
    }

    /**
     * The default never invokes the callback, so a caller waiting on it receives no result unless
     * the subclass overrides this.
     */
    public void initWithCallback(Context context, InitCallback callback) {
    }

    public CryptoResult wrapKey(byte[] key, byte[] iccseed) {
        return null;
    }

    public CryptoResult unwrapKey(byte[] wrapped) {
        return null;
    }

    public CryptoResult signData(byte[] source, byte[] keyIndex) {
        return null;
    }

    public CryptoResult initSession(Context context, byte[] aid) {
        return null;
    }

    public CryptoResult requestWithCommand(byte[] command, CertData certData) {
        return null;
    }

    public CryptoResult generateSessionKey(byte[] seSecurityPack) {
        return null;
    }

    /**
     * Default reports not ready, so a backend that does not override this always appears
     * uninitialised.
     */
    public boolean isReady() {
        return false;
    }

    public CryptoResult requestAuth(byte[] contentChallenge) {
        return null;
    }

    public CryptoResult encryptData(byte[] source, byte[] keyIndex) {
        return null;
    }

    public CryptoResult verifySession(byte[] signCode, byte[] challenge) {
        return null;
    }

    public CryptoResult encrypt(byte[] plainText) {
        return null;
    }

    /**
     * Takes the three session arrays as a SessionKeys object instead of separate parameters; the
     * default returns null.
     */
    public CryptoResult encryptWithKeys(byte[] data, SessionKeys keys) {
        return null;
    }

    public CryptoResult verifyResponse(byte[] response) {
        return null;
    }

    /**
     * Defaults to false, so a backend without an override reports itself as unsupported on every
     * device.
     */
    public boolean isSupported(Context context) {
        return false;
    }

    public CryptoResult computeMac(byte[] source, byte[] keyIndex) {
        return null;
    }

    public CryptoResult requestSession(byte[] dataType, byte[] iccFci) {
        return null;
    }

    public CryptoResult decryptWithParams(byte[] cipher, int algorithm, CertificateInfo certificateInfo) {
        return null;
    }

    public CryptoResult selectDevice(String vin) {
        return null;
    }

    public CryptoResult decryptWithIndex(byte[] cipher, int keyIndex) {
        return null;
    }

    public CryptoResult deriveKey(byte[] source, byte[] keyIndex) {
        return null;
    }

    public CryptoResult decryptData(byte[] source, byte[] keyIndex) {
        return null;
    }

    public CryptoResult decrypt(byte[] cipher) {
        return null;
    }

    /**
     * The certificate-related defaults from here on all return null, like the other operations.
     */
    public CryptoResult fetchCertificate(byte[] privateKeyId, int certificateSlot) {
        return null;
    }

    public CryptoResult storeCertificate(byte[] cert, CertData certData) {
        return null;
    }

    public CryptoResult requestAuthWithRootCertificate(byte[] rootCert) {
        return null;
    }

    public CryptoResult encryptWithCertificate(byte[] data, byte[] cert) {
        return null;
    }

    public CryptoResult requestSessionWithRootCertificate(byte[] data, byte[] rootCert) {
        return null;
    }

    public CryptoResult decryptWithCertificate(byte[] data, byte[] cert) {
        return null;
    }

    public CryptoResult requestAuthWithCertificate(byte[] cert) {
        return null;
    }

    public CryptoResult generateCsr(byte[] privateKeyId, int keySize, CertificateInfo certName) {
        return null;
    }

    public CryptoResult requestSessionWithCertificate(byte[] cert, byte[] clientMessage) {
        return null;
    }
}
