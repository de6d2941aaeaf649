/*
 * Declares the contract the app calls for keys, certificates, secure sessions and the trusted
 * application; every operation is abstract, so all behaviour lives in a subclass. Most calls
 * report through SecurityResponse, where code 0 is success and a fresh response starts at -1.
 * deleteKey, registerSessionInfo, storeKey and verifySession return a bare int status instead, and
 * getAttestation returns a Result2 whose status 0 means success.
 */
package com.quariria.security;

import android.content.Context;

import com.quariria.key.security.SessionInfo;
import com.quariria.security.ta.callback.InstallCallback;

/**
 * The security engine: key and certificate store, secure sessions and the trusted application
 * behind them. SecurityEngineImpl is the native implementation.
 */
public abstract class SecurityEngine {

    public abstract SecurityResponse decryptData(String alias, byte[] cipher);

    public abstract SecurityResponse decryptWithCertificate(String keyId, byte[] cipher);

    public abstract SecurityResponse deleteDeviceCertificate(String keyId);

    public abstract int deleteKey(String keyId);

    public abstract SecurityResponse deleteVehicleCertificate(String keyId);

    public abstract SecurityResponse encryptData(String alias, byte[] plain);

    public abstract SecurityResponse encryptWithCertificate(String keyId, byte[] plain);

    public abstract Result2<byte[][]> getAttestation(byte[] challenge);

    /**
     * certType picks the stored certificate kind; CertType.of maps any wire value outside 0 to 6
     * to Unknow (0).
     */
    public abstract SecurityResponse getCertificate(String keyId, CertTypes.CertType certType);

    public abstract SecurityResponse getCertificateInfo(String keyId, CertTypes.CertType certType, CertificateDetails details);

    public abstract SecurityResponse getKeyInfo(String keyId);

    public abstract SecurityInfo getTAInfo();

    public abstract boolean hasSecureHardware();

    public abstract boolean hasStrongBox(Context context);

    /**
     * Returns nothing, so the outcome can only reach the caller through callback.
     */
    public abstract void installTAWhiteBox(Context context, InstallCallback callback);

    public abstract boolean isInstalled(Context context);

    public abstract boolean isSupportImportKey();

    public abstract int registerSessionInfo(String alias, SessionInfo sessionInfo);

    public abstract SecurityResponse requestAuth(String keyId);

    public abstract SecurityResponse requestAuthWithCertificate(String keyId);

    public abstract SecurityResponse requestAuthWithSERootCertificate(String keyId);

    /**
     * info carries the subject fields that CertificateDetails holds for a request: common name,
     * country, organization and unit.
     */
    public abstract SecurityResponse requestCSR(String keyId, CertTypes.CertType certType, CertificateDetails info);

    public abstract SecurityResponse requestSession(String keyId, byte[] challengePacker);

    public abstract SecurityResponse requestSessionWithCertificate(String keyId, byte[] challengePacker);

    public abstract SecurityResponse requestSessionWithSERootCertificate(String keyId, byte[] challengePacker);

    public abstract SecurityResponse storeCertificate(String alias, CertTypes.CertType certType, byte[] certData);

    /**
     * header has the shape that KeyBlob.parse yields: the first KeyBlob.HEADER_LENGTH (15) bytes
     * of the imported key data.
     */
    public abstract int storeKey(String keyId, byte[] pubKeyBytes, byte[] dataToImport, byte[] header);

    public abstract int verifySession(String keyId, byte[] responsePacket);
}
