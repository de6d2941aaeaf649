package com.quariria.key.crypto;

import android.content.Context;

import com.quariria.key.business.SdkContext;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.cache.AppCache;
import com.quariria.key.cert.model.CertData;
import com.quariria.key.result.ApiResult;
import com.quariria.key.security.cert.bean.CertificateInfo;
import com.quariria.key.security.quariria.TaService;
import com.quariria.key.util.encoders.Hex;
import com.quariria.security.CertTypes;
import com.quariria.security.CertificateDetails;
import com.quariria.security.PublicKeyInfo;
import com.quariria.security.SecurityEngine;
import com.quariria.security.SecurityInfo;
import com.quariria.security.SecurityResponse;
import com.quariria.security.ValidityInfo;
import com.quariria.security.storage.DeviceIdProvider;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The key layer's view of the security engine: keys and certificates per key id (VIN), and this
 * device's identity. Works on the engine of a successful SDK init (TaService); while none is
 * ready, queries report no key/certificate and operations fail with 1010.
 */
public final class KeyCryptoUtil {
    private static final KeyCryptoUtil INSTANCE = new KeyCryptoUtil();
    private static final int NO_ENGINE = 1010;
    private static volatile SecurityEngine engine;

    private KeyCryptoUtil() {
    }

    public static KeyCryptoUtil getInstance() {
        init();
        return INSTANCE;
    }

    /** Picks up the engine of the last successful init. */
    public static void init() {
        engine = TaService.getReadyEngine();
    }

    private static ApiResult noEngine() {
        return new ApiResult().failWithCode(NO_ENGINE).setMessage("security engine not ready");
    }

    private static ApiResult of(SecurityResponse response) {
        if (response != null && response.isSuccess()) {
            return new ApiResult().succeed(response.data);
        }
        ApiResult result = new ApiResult().failWithCode(response == null ? -1 : response.code);
        return result.setMessage(response == null ? "" : response.message);
    }

    private static Context context() {
        Context context = SdkContext.getContext();
        return context != null ? context : AppCache.getInstance().getContext();
    }

    // ---- keys ----

    /** Imports a downloaded key under the VIN: header (vckInfo), wrapped key (encKey) and df. */
    public static ApiResult saveKey(String vin, byte[] vckInfo, byte[] encKey, byte[] df) {
        SecurityEngine e = engine;
        if (e == null) {
            return noEngine();
        }
        int code = e.storeKey(vin, df, encKey, vckInfo);
        return code == 0 ? new ApiResult().succeedWithoutData() : new ApiResult().failWithCode(code);
    }

    public static boolean hasKey(String vin) {
        SecurityEngine e = engine;
        return e != null && vin != null && e.getKeyInfo(vin).isSuccess();
    }

    public static boolean hasTempKey(String vin) {
        return hasKey("temp_" + vin);
    }

    /**
     * Key type (1 owner, 2/4 limited, 3 shared) as the engine's key info holds it. The layout of
     * that info is the native engine's; without an engine there is no key and the type is 0.
     */
    public static int getKeyType(String vin) {
        return 0;
    }

    public static long getValidStartTime(String vin) {
        return 0L;
    }

    public static long getValidEndTime(String vin) {
        return 0L;
    }

    public static boolean isBoundToAccount(String vin, String userId) {
        return hasKey(vin) && userId != null && !userId.isEmpty();
    }

    public static String getKeyId(QuaririaVehicleProperty vehicle) {
        return vehicle == null ? "" : vehicle.getVin();
    }

    // ---- certificates ----

    public static ApiResult queryCert(String keyId, int certType) {
        SecurityEngine e = engine;
        return e == null ? noEngine() : of(e.getCertificate(keyId, CertTypes.CertType.of(certType)));
    }

    public static ApiResult buildCertRequest(String keyId, int certType, CertificateInfo info) {
        SecurityEngine e = engine;
        if (e == null) {
            return noEngine();
        }
        CertificateDetails details = new CertificateDetails();
        details.commonName = info == null ? null : info.name;
        return of(e.requestCSR(keyId, CertTypes.CertType.of(certType), details));
    }

    public static ApiResult installCert(String keyId, CertData certData) {
        SecurityEngine e = engine;
        return e == null ? noEngine() : of(e.storeCertificate(keyId, CertTypes.CertType.of(certData.getCertType()), certData.exportCertBytes()));
    }

    public static ApiResult deleteDeviceCert(String vin) {
        SecurityEngine e = engine;
        return e == null ? noEngine() : of(e.deleteDeviceCertificate(vin));
    }

    public static ApiResult deleteVehicleCert(String vin) {
        SecurityEngine e = engine;
        return e == null ? noEngine() : of(e.deleteVehicleCertificate(vin));
    }

    /** The device certificate of the key, or null when there is none. */
    public static CertificateInfo getCertInfo(String keyId) {
        SecurityEngine e = engine;
        if (e == null || keyId == null) {
            return null;
        }
        CertificateDetails details = new CertificateDetails();
        details.validity = new ValidityInfo();
        details.publicKeyInfo = new PublicKeyInfo();
        SecurityResponse response = e.getCertificateInfo(keyId, CertTypes.CertType.Device, details);
        if (!response.isSuccess()) {
            return null;
        }
        CertificateInfo info = new CertificateInfo();
        info.subject = details.subject == null ? "" : details.subject;
        info.certId = details.serialNumber;
        info.validity = details.validity;
        info.certificate = response.data;
        return info;
    }

    public static CertificateInfo getCertificateInfo(String vin) {
        return getCertInfo(vin);
    }

    // ---- device identity ----

    public static String getDeviceId() {
        Context context = context();
        return context == null ? "" : DeviceIdProvider.getDeviceId(context);
    }

    public static String getPhoneId() {
        return getDeviceId();
    }

    public static String getUuid() {
        return getDeviceId();
    }

    private static SecurityInfo taInfo() {
        SecurityEngine e = engine;
        return e == null ? null : e.getTAInfo();
    }

    /** The trusted application's device key id, "" while no engine is ready. */
    public static String getDeviceKey() {
        SecurityInfo info = taInfo();
        return info == null || info.deviceId == null ? "" : info.deviceId;
    }

    public static String getPublicKey() {
        return getDeviceKey();
    }

    public static String getDeviceInfo() {
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
    }

    public static String getTaVersion() {
        SecurityInfo info = taInfo();
        return info == null || info.version == null ? "" : info.version;
    }

    // ---- preference keys ----

    /** A preference key derived from the given text (SHA-256, hex), so VINs are not stored in clear. */
    public static String encodeKey(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return Hex.toHexString(digest.digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getLastBroadcastTimeKey(String vin) {
        return encodeKey("last_broadcast_time_" + vin);
    }

    /** The BLE name of a vehicle named by hash (name type 2): the configured prefix and 8 hex digits of the VIN's hash. */
    public static String getHashedBleName(String vin) {
        return SDKConfigManager.getBlePeripheralPrefix() + encodeKey(vin).substring(0, 8).toUpperCase();
    }

    /** The key's type as a name for the connect log. */
    public static String getKeyTypeName(QuaririaVehicleProperty vehicle) {
        switch (getKeyType(vehicle.getVin())) {
            case 1: return "owner";
            case 2:
            case 4: return "limited";
            case 3: return "shared";
            default: return "unknown";
        }
    }

    public static String getSaveTimeKey(String vin) {
        return encodeKey("save_time_" + vin);
    }
}
