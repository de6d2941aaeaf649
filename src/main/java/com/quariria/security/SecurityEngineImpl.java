package com.quariria.security;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.cipher.chars.CharPairCipher;
import com.quariria.security.attestation.Attestation;
import com.quariria.security.attestation.AttestationField;
import com.quariria.security.attestation.AttestationItem;
import com.quariria.security.binary.ProtocolMessages;
import com.quariria.security.storage.DeviceIdProvider;
import com.quariria.security.storage.StorageUtils;
import com.quariria.security.ta.TrustAgent;
import com.quariria.security.ta.callback.InstallCallback;
import com.loader.resource.ResourceLoader;
import com.quariria.key.security.SessionInfo;
import com.quariria.security.interpreter.KeyStoreManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns one native engine object through mNativeHandle and its own keyId-to-LinkInfo
 * map, while the rotating counters and encodedTable are static and shared by all instances.
 */
public class SecurityEngineImpl extends SecurityEngine {

    /**
     * Filled once by initEncodedTable from the static initializer. buildLookupName reads it, and
     * the reflective suffix lookups in getCertificateAlias and getPrivateKeyAlias read the fixed
     * entries at indexes 5 and 38, so it must be set before any such alias is built.
     */
    private static byte[] encodedTable;
    
    private static final int AES_KEY_HEADER_SIZE = 12;
    
    private static final byte QUARIRIA_COUNTER_LENGTH = 4;

    /**
     * ECC参数设置.
     */
    private static final byte QUARIRIA_EC_PUBKEY_LENGTH = 65;

    /**
     * 加密后的 ecc public context.
     */
    private static final byte QUARIRIA_ENCRYPTED_EC_PUBKEY_LENGTH = 80;

    /**
     * hmac key材料.
     */
    private static final int QUARIRIA_HMAC_KEY_LEN = 32;

    /**
     * hmac 输出长度.
     */
    private static final int QUARIRIA_HMAC_SHA256_OUTPUT_LEN = 32;
    /**
     * 最大签名大小定义
     */
    private static final int QUARIRIA_MAX_SIGNAURE_LENGTH = 512;

    /**
     * aes iv大小定义.
     */
    private static final int QUARIRIA_SESSION_IV_LENGTH = 16;
    /**
     * aes key大小定义.
     */
    private static final int QUARIRIA_SESSION_KEY_LENGTH = 16;
    /**
     * sha256 输出大小
     */
    private static final int QUARIRIA_SHA256_OUTPUT_LEN = 32;

    /**
     * shared info length.
     */
    private static final int QUARIRIA_SHARED_INFO_LENGTH = 130;

    /**
     * ecdh shared key 长度.
     */
    private static final byte QUARIRIA_SHARED_KEY_LENGTH = 32;

    /**
     * Fingerprints in auth and session packets are the first 6 bytes of a SHA-256 digest, and
     * parseRemoteSessionPacket requires this value as the length byte at offset 4.
     */
    private static final int QUARIRIA_SHORT_FINGERPRINT_LENGTH = 6;

    private static final String TAG = "SecurityEngineImpl";
    /**
     * Set only by initializeNativeLibs, which returns early once it is true; the static
     * initializer clears it explicitly.
     */
    private static boolean sLibLoaded;
    /**
     * Opaque native object from nativeObjectInit, passed as the first argument to every instance
     * native call; doDestroy resets it to 0 after nativeDestroy.
     */
    private long mNativeHandle;
    /**
     * Held weakly, so get() can return null once the Context is collected; the reflective alias
     * suffix and getAttestation both read it at the moment they run.
     */
    private WeakReference<Context> mContext;

    /**
     * Filled lazily by getLink, which inserts an empty LinkInfo the first time a keyId is seen;
     * this class never removes entries. A LinkInfo carries the ephemeral key pair, the remote key,
     * the shared info and the derived session keys for its link.
     */
    private Map<String, LinkInfo> mLinks;

    /**
     * Taken from TrustAgent.getInstance in the constructor and fetched again by initTA if it is
     * null; handleEvent, storeKey and getTAInfo read it without calling initTA first.
     */
    private TrustAgent securityTA;

    // step counters updated throughout the class
    private static int rotatingIndex;
    /**
     * Both counters are recomputed as (other counter + constant) % 128 throughout the class, so
     * they stay in 0..127, and several branches test their parity. rotatingState starts at 1, and
     * rotatingIndex starts at 0 because it has no initializer.
     */
    private static int rotatingState = 1;
    private static char charKeyA;
    private static char charKeyB;
    private static char charKeyC;
    private static char charKeyD;

    static {
        // Static initializers run top to bottom, so rotatingState is already 1 here.
        // initEncodedTable then sets rotatingState to (0 + 89) % 128 = 89 and rotatingIndex to (89
        // + 103) % 128 = 64.
        initCharKeys();
        initEncodedTable();
        sLibLoaded = false;

        // With rotatingState at 89 this gives (89 + 53) % 128 = 14, an even value, so the parity
        // branch below is skipped when the class loads.
        rotatingIndex = (rotatingState + 53) % 128;
        if (rotatingIndex % 2 != 0) {
            int x = 77 / 0;
        }
    }

    /**
     * Needs the native library already loaded, because nativeObjectInit is a native method and
     * this constructor does not load the library itself.
     */
    public SecurityEngineImpl(Context context) {
        mLinks = new HashMap<>();
        mContext = new WeakReference<>(context);
        // Both directory strings come from the same StorageUtils call, so the documents path and
        // the storage path handed to nativeObjectInit are the same value.
        String documentsStorageDir = StorageUtils.getStorageDir(context);
        String storageDir = StorageUtils.getStorageDir(context);
        String libStorageDir = context.getApplicationInfo().nativeLibraryDir;
        File storageDirFile = new File(storageDir);
        // A failed mkdirs is only logged; construction continues, and the native side receives the
        // path either way.
        if (!storageDirFile.exists()) {
            boolean res = storageDirFile.mkdirs();
            Log.i(TAG, "mkdirs result is " + res + "when install SecurityEngineImpl");
        }
        String deviceId = DeviceIdProvider.getDeviceId(context);

        Log.i(TAG, "Initialize Quariria Security Engine deviceId '" + deviceId + ", " + storageDir);
        // The returned handle is stored as it is and reused by every later native call on this
        // instance.
        mNativeHandle = nativeObjectInit(context, deviceId, documentsStorageDir, storageDir, libStorageDir);
        securityTA = TrustAgent.getInstance();
    }

    private static String unscrambleString(String protectedString)
    {
        rotatingIndex = (rotatingState + 69) % 128;
        if (rotatingIndex % 2 != 0) {
            int length = ((Object[]) null).length;
        }

        char[] chars = protectedString.toCharArray();
        char[] keyContainer = new char[2];
        char[] decodedBytes = new char[chars.length];

        for (int i = 0; i < chars.length; i += 2)
        {
            rotatingIndex = (rotatingState + 57) % 128;
            keyContainer[0] = chars[i];
            keyContainer[1] = chars[i + 1];
            CharPairCipher.decode(keyContainer, charKeyC, charKeyB, charKeyA, charKeyD);
            decodedBytes[i] = keyContainer[0];
            decodedBytes[i + 1] = keyContainer[1];
        }

        // The first char now contains the length of the unpacked string.
        int unpackedStringLengthPlus1 = decodedBytes[0];

        // Return a new string from the chars, beginning at the second char (first is the length).
        return new String(decodedBytes, 1, unpackedStringLengthPlus1);
    }

    static void initCharKeys()
    {
        charKeyD = 0xB690;
        charKeyB = 0xC358;
        charKeyC = 0x9CD7;
        charKeyA = 0x17B4;
    }

    /**
     * 计算扩展密钥，并设置.
     *
     * @param linkInfo 链路信息
     */
    private int calcKeyMaterial(LinkInfo linkInfo) {
        rotatingState = (rotatingIndex + 69) % 128;
        // The hash input is sharedSecret (32 bytes) || a 4-byte big-endian counter || sharedInfo
        // (130 bytes), so 32 + 4 + 130 = 166 bytes. The same buffer is hashed twice, once with
        // counter 1 and once with counter 2.
        byte[] toBeHashed = new byte[QUARIRIA_SHARED_KEY_LENGTH + 4 + QUARIRIA_SHARED_INFO_LENGTH];

        byte[] sessionAesKey = new byte[QUARIRIA_SESSION_KEY_LENGTH];
        byte[] sessionAesIV = new byte[QUARIRIA_SESSION_IV_LENGTH];
        byte[] sessionHmacIV = new byte[QUARIRIA_SESSION_IV_LENGTH];
        byte[] sessionHmacKey = new byte[QUARIRIA_HMAC_KEY_LEN];

        // Reads exactly 32 bytes of the ECDH secret and 130 bytes of shared info, so both arrays
        // on the LinkInfo must be at least that long or arraycopy throws.
        System.arraycopy(linkInfo.getSharedSecret(), 0, toBeHashed, 0, QUARIRIA_SHARED_KEY_LENGTH);
        byte[] digit = {0, 0, 0, 0x01};
        toBeHashed[QUARIRIA_SHARED_KEY_LENGTH + 0] = digit[0];
        toBeHashed[QUARIRIA_SHARED_KEY_LENGTH + 1] = digit[1];
        toBeHashed[QUARIRIA_SHARED_KEY_LENGTH + 2] = digit[2];
        toBeHashed[QUARIRIA_SHARED_KEY_LENGTH + 3] = digit[3];
        System.arraycopy(linkInfo.getSharedInfo(), 0, toBeHashed,
                QUARIRIA_SHARED_KEY_LENGTH + 4,
                QUARIRIA_SHARED_INFO_LENGTH);

        KeyStoreManager.getInstance();
        byte[] keyMaterial = KeyStoreManager.sha256(toBeHashed);
        // The first 32-byte SHA-256 output is split: bytes 0..15 become the AES key and bytes
        // 16..31 become the AES IV.
        System.arraycopy(keyMaterial, 0, sessionAesKey, 0, QUARIRIA_SESSION_KEY_LENGTH);
        System.arraycopy(keyMaterial, QUARIRIA_SESSION_KEY_LENGTH, sessionAesIV, 0, QUARIRIA_SESSION_IV_LENGTH);

        // Only the four counter bytes change for the second round, so the secret and shared info
        // copied above are reused as they are.
        digit = new byte[]{0, 0, 0, 0x02};
        toBeHashed[QUARIRIA_SHARED_KEY_LENGTH + 0] = digit[0];
        toBeHashed[QUARIRIA_SHARED_KEY_LENGTH + 1] = digit[1];
        toBeHashed[QUARIRIA_SHARED_KEY_LENGTH + 2] = digit[2];
        toBeHashed[QUARIRIA_SHARED_KEY_LENGTH + 3] = digit[3];
        
        KeyStoreManager.getInstance();
        keyMaterial = KeyStoreManager.sha256(toBeHashed);
        // All 32 bytes of the second digest become the HMAC key, and bytes 16..31 of that same
        // digest are also copied into the HMAC IV, so the HMAC IV equals the second half of the
        // HMAC key.
        System.arraycopy(keyMaterial, 0, sessionHmacKey, 0, QUARIRIA_HMAC_KEY_LEN);
        System.arraycopy(keyMaterial, QUARIRIA_SESSION_KEY_LENGTH, sessionHmacIV, 0, QUARIRIA_SESSION_IV_LENGTH);

        // Overwrites whatever key material the link held, so running session setup again on the
        // same keyId replaces its keys.
        linkInfo.setKeyMaterial(sessionAesKey, sessionAesIV, sessionHmacIV, sessionHmacKey);
        rotatingState = (rotatingIndex + 5) % 128;
        if (rotatingState % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        // No failure code is returned here; errors from the hash calls or the array copies surface
        // as exceptions to storeRemoteTmpECPublicKey.
        return 0;
    }

    /**
     * Auth packet: header 01 01 01 02, fingerprint TLV (0x06, 6 bytes),
     * public ECC key TLV (0x03, 65 bytes), signature TLV (0x04).
     */
    static byte[] composeAuthPacket(byte[] fingerprint, byte[] pub, byte[] signature) {
        rotatingIndex = (rotatingState + 49) % 128;
        // Uses a fixed 256-byte buffer with the signature starting at offset 80, so a signature
        // longer than 176 bytes makes arraycopy throw. fingerprint must hold at least 6 bytes and
        // pub at least 65.
        byte[] authPacket = new byte[256];
        authPacket[0] = 0x01;
        authPacket[1] = 0x01;
        authPacket[2] = 0x01;
        authPacket[3] = 0x02;
        authPacket[4] = 0x06;
        System.arraycopy(fingerprint, 0, authPacket, 5, 6);
        authPacket[11] = 0x03;
        authPacket[12] = 65;
        System.arraycopy(pub, 0, authPacket, 13, 65);
        authPacket[78] = 0x04;
        // The length is a single byte. parseRemoteSessionPacket reads it as a signed byte and
        // rejects values of 128 and above, so only signatures of 0..127 bytes survive a round
        // trip.
        authPacket[79] = (byte) signature.length;
        System.arraycopy(signature, 0, authPacket, 80, signature.length);
        // Trims the buffer to the bytes actually used: a 72-byte signature gives 80 + 72 = 152
        // bytes. The result is never null.
        byte[] result = Arrays.copyOf(authPacket, 80 + signature.length);
        rotatingState = (rotatingIndex + 91) % 128;
        if (rotatingState % 2 == 0) {
            int x = 50 / 0;
        }
        return result;
    }

    /**
     * Builds header 01 01 01 02, then a certificate TLV with tag 0x82 and a two-byte big-endian
     * length, then the 65-byte public key TLV (0x03) and the signature TLV (0x04), all in a
     * 2048-byte buffer. It returns null when any part would overflow. Example: a 500-byte
     * certificate and a 72-byte signature put the key TLV at 507, the signature TLV at 574, and
     * give a total of 576 + 72 = 648 bytes.
     */
    private byte[] composeAuthSERootPacket(byte[] derCert, byte[] pub, byte[] signature) {
        byte[] authPacket = new byte[2048];
        short certSize = (short) derCert.length;
        authPacket[0] = 0x01;
        authPacket[1] = 0x01;
        authPacket[2] = 0x01;
        authPacket[3] = 0x02;
        // cert header
        authPacket[4] = (byte) 0x82;
        // The length is written high byte first from the certificate length narrowed to a short.
        // The overflow check comes after this, so the written value only matters for certificates
        // that fit.
        authPacket[5] = (byte) (certSize >>> 8);
        authPacket[6] = (byte) (certSize);
        // Header plus certificate must fit in 2048 bytes, so certificates larger than 2041 bytes
        // give null.
        if (derCert.length + 7 > 2048) {
            return null;
        }
        System.arraycopy(derCert, 0, authPacket, 7, derCert.length);

        int index = 7 + derCert.length;

        // The two extra bytes cover the tag and length of the public key TLV.
        if (index + 65 + 2 > 2048) {
            rotatingIndex = (rotatingState + 87) % 128;
            if (rotatingIndex % 2 != 0) {
                ((SecurityEngineImpl) null).superHashCode();
            }
            return null;
        }
        authPacket[index++] = 0x03;
        authPacket[index++] = 65;
        System.arraycopy(pub, 0, authPacket, index, 65);
        index += 65;

        if (index + signature.length + 2 > 2048) {
            rotatingState = (rotatingIndex + 43) % 128;
            return null;
        }
        authPacket[index++] = (byte) 0x04;
        // As in the other packets, the signature length is a single byte written with a narrowing
        // cast.
        authPacket[index++] = (byte) signature.length;
        System.arraycopy(signature, 0, authPacket, index, signature.length);

        return Arrays.copyOf(authPacket, index + signature.length);
    }


    /**
     * Session packet: header 01 01 01 02, fingerprint TLV (0x06, 6 bytes),
     * public ECC key TLV (0x03, 65 bytes), signature TLV (0x04).
     */
    private static byte[] composeSessionPacket(byte[] fingerprint, byte[] pub, byte[] signature) {
        rotatingState = (rotatingIndex + 83) % 128;
        byte[] sessionPacket = new byte[256];
        sessionPacket[0] = 1;
        sessionPacket[1] = 1;
        sessionPacket[2] = 1;
        sessionPacket[3] = 2;
        sessionPacket[4] = 6;
        System.arraycopy(fingerprint, 0, sessionPacket, 5, 6);
        sessionPacket[11] = 3;
        sessionPacket[12] = 65;
        System.arraycopy(pub, 0, sessionPacket, 13, 65);
        sessionPacket[78] = 4;
        sessionPacket[79] = (byte) signature.length;
        System.arraycopy(signature, 0, sessionPacket, 80, signature.length);
        byte[] result = Arrays.copyOf(sessionPacket, 80 + signature.length);
        rotatingIndex = (rotatingState + 119) % 128;
        if (rotatingIndex % 2 != 0) {
            ((SecurityEngineImpl) null).superHashCode();
        }
        return result;
    }

    private static byte[] composeSessionSERootPacket(byte[] encryptedPubKey, byte[] pub, byte[] signature) {
        rotatingIndex = (rotatingState + 9) % 128;
        byte[] sessionPacket = new byte[256];
        sessionPacket[0] = 1;
        sessionPacket[1] = 1;
        sessionPacket[2] = 1;
        sessionPacket[3] = 2;
        sessionPacket[4] = QUARIRIA_ENCRYPTED_EC_PUBKEY_LENGTH;
        System.arraycopy(encryptedPubKey, 0, sessionPacket, 5, 80);
        sessionPacket[85] = 3;
        sessionPacket[86] = 65;
        System.arraycopy(pub, 0, sessionPacket, 87, 65);
        sessionPacket[152] = 4;
        sessionPacket[153] = (byte) (signature.length);
        System.arraycopy(signature, 0, sessionPacket, 154, signature.length);
        sessionPacket = Arrays.copyOf(sessionPacket, 154 + signature.length);
        rotatingState = (rotatingIndex + 97) % 128;
        return sessionPacket;
    }

    /**
     * Compares the raw int against each CertType's getValue in turn and returns the first match.
     * An unmatched value gives CertType.Unknow, which getPrivateKeyAlias later rejects.
     */
    private CertTypes.CertType convertToCertType(int type) {
        rotatingState = (rotatingIndex + 77) % 128;
        CertTypes.CertType certType = CertTypes.CertType.Unknow;
        if (type == CertTypes.CertType.Root.getValue()) {
            certType = CertTypes.CertType.Root;
        } else if (type == CertTypes.CertType.SeRoot.getValue()) {
            rotatingIndex = (rotatingState + 107) % 128;
            certType = CertTypes.CertType.SeRoot;
            if (rotatingIndex % 2 != 0) {
                int x = 7 / 0;
            }
        } else if (type == CertTypes.CertType.VehicleOEM.getValue()) {
            certType = CertTypes.CertType.VehicleOEM;
            rotatingIndex = (rotatingState + 59) % 128;
        } else if (type == CertTypes.CertType.DeviceOEM.getValue()) {
            certType = CertTypes.CertType.DeviceOEM;
            rotatingState = (rotatingIndex + 45) % 128;
        } else if (type == CertTypes.CertType.Device.getValue()) {
            certType = CertTypes.CertType.Device;
        } else if (type == CertTypes.CertType.Vehicle.getValue()) {
            certType = CertTypes.CertType.Vehicle;
        }
        return certType;
    }

    /**
     * Parses this layout: 01 01 01 02; length byte 80 with 80 encrypted bytes at 5..84; tag 0x03
     * and 0x41 with the 65-byte key at 87..151; then tag 0x04 at 152, the length at 153 and the
     * signature from 154. Each length check comes before the bytes it guards, and any mismatch
     * yields null. A null packet throws.
     */
    private SessionSERootPacket decomposeSessionSERootPacket(byte[] packet) {
        SessionSERootPacket sessionSERootPacket = new SessionSERootPacket();
        if (3 > packet.length) {
            rotatingState = (rotatingIndex + 37) % 128;
            return null;
        }

        if (packet[0] != 0x01) {
            rotatingState = (rotatingIndex + 31) % 128;
            return null;
        }

        if (packet[1] != 0x01) {
            rotatingIndex = (rotatingState + 43) % 128;
            if (rotatingIndex % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            return null;
        }

        if (packet[2] != 0x01) {
            return null;
        }

        // At least 85 bytes must be present before the 80 encrypted key bytes at offsets 5..84 are
        // copied.
        if (85 > packet.length) {
            return null;
        }

        if (packet[3] != 0x02) {
            return null;
        }

        if (packet[4] != QUARIRIA_ENCRYPTED_EC_PUBKEY_LENGTH) {
            return null;
        }
        byte[] tmp = new byte[QUARIRIA_ENCRYPTED_EC_PUBKEY_LENGTH];
        System.arraycopy(packet, 5, tmp, 0, QUARIRIA_ENCRYPTED_EC_PUBKEY_LENGTH);
        sessionSERootPacket.encryptedPubKey = tmp;

        // 152 is the offset just past the 65-byte public key that starts at offset 87.
        if (152 > packet.length) {
            return null;
        }
        if (packet[85] != 0x03) {
            return null;
        }
        if (packet[86] != 0x41) {
            return null;
        }
        tmp = new byte[QUARIRIA_EC_PUBKEY_LENGTH];
        System.arraycopy(packet, 87, tmp, 0, QUARIRIA_EC_PUBKEY_LENGTH);
        sessionSERootPacket.pubKey = tmp;

        if (154 > packet.length) {
            return null;
        }
        if (packet[152] != 0x04) {
            return null;
        }

        // packet[153] is a signed byte, so values 0x80..0xFF read as negative and are rejected. A
        // length of 64, for example, needs a packet of at least 154 + 64 = 218 bytes.
        int sigLen = packet[153];
        if (sigLen < 0 || 154 + sigLen > packet.length) {
            return null;
        }
        byte[] sigPobj = new byte[sigLen];
        System.arraycopy(packet, 154, sigPobj, 0, sigLen);
        sessionSERootPacket.signature = sigPobj;

        return sessionSERootPacket;
    }

    /**
     * Expects ciphertext followed by a 32-byte HMAC-SHA256 of that ciphertext. It checks the tag
     * before decrypting and returns null when the key is missing, the tag does not match, or any
     * step fails.
     */
    private byte[] decryptSessionData(String keyId, byte[] data) {
        rotatingIndex = (rotatingState + 109) % 128;
        if (keyId == null || data == null || data.length < QUARIRIA_HMAC_SHA256_OUTPUT_LEN) {
            return null;
        }

        LinkInfo linkInfo = getLink(keyId);
        if (linkInfo == null) {
            rotatingIndex = (rotatingState + 17) % 128;
            if (rotatingIndex % 2 != 0) {
                int x = 14 / 0;
            }
            return null;
        }

        // Uses the IV already stored on the link without advancing it, whereas encryptSessionData
        // increments the IV before each encryption.
        DerivedKey key = deriveSessionKey(linkInfo, false);
        if (key == null) {
            return null;
        }

        // 拆分密文和HMAC
        int contentLength = data.length - QUARIRIA_HMAC_SHA256_OUTPUT_LEN;
        // For an 80-byte input, bytes 0..47 are the ciphertext and bytes 48..79 are the tag. A
        // 32-byte input leaves an empty ciphertext, which is still tag-checked and decrypted.
        byte[] content = new byte[contentLength];
        System.arraycopy(data, 0, content, 0, contentLength);
        byte[] pMac = new byte[QUARIRIA_HMAC_SHA256_OUTPUT_LEN];
        System.arraycopy(data, contentLength, pMac, 0, QUARIRIA_HMAC_SHA256_OUTPUT_LEN);

        // 校验HMAC
        KeyStoreManager.getInstance();
        byte[] mac = KeyStoreManager.hmacSha256(content, key.hmacKey);
        if (mac == null) {
            rotatingIndex = (rotatingState + 109) % 128;
            return null;
        }
        // A tag mismatch returns null before any decryption is attempted.
        if (!Arrays.equals(pMac, mac)) {
            return null;
        }

        KeyStoreManager.getInstance();
        // The final argument false selects decryption in aesWrapCrypt, using the link's AES key
        // and its current IV.
        return KeyStoreManager.aesWrapCrypt(content, key.aesKey, key.iv, false);
    }

    /**
     * Decrypts the peer's encrypted public key with the keys just derived for the link, using the
     * stored IV without advancing it; the result is whatever aesWrapCrypt returns.
     */
    private byte[] decryptSessionSERootPubKey(LinkInfo linkInfo, byte[] pubKey) {
        rotatingIndex = (rotatingState + 121) % 128;
        DerivedKey key = deriveSessionKey(linkInfo, false);
        if (key == null) {
            rotatingState = (rotatingIndex + 57) % 128;
            return null;
        }

        KeyStoreManager.getInstance();
        byte[] outBytes = KeyStoreManager.aesWrapCrypt(pubKey, key.aesKey, key.iv, false);
        rotatingIndex = (rotatingState + 71) % 128;
        if (rotatingIndex % 2 != 0) {
            ((SecurityEngineImpl) null).superHashCode();
        }
        return outBytes;
    }

    /**
     * Returns the link's AES and HMAC keys together with an IV. With addOne false, the IV is the
     * link's stored session key as it is, so the result is never null. With addOne true, the value
     * from getSecretBytes is incremented by one natively, cut to 16 bytes and saved with
     * setSessionKey; a null result or one shorter than 16 bytes gives null.
     */
    private DerivedKey deriveSessionKey(LinkInfo linkInfo, boolean addOne)
    {
        DerivedKey key = new DerivedKey();
        // aesKey和hmacKey不变
        key.aesKey = linkInfo.getAesKey();
        key.hmacKey = linkInfo.getHmacKey();
        if (addOne) {
            int additionCount = 1;
            byte[] sessionText = linkInfo.getSecretBytes();
            sessionText = nativeAddToBigNumber(mNativeHandle, sessionText, additionCount);
            if (sessionText != null) {
                rotatingState = (rotatingIndex + 25) % 128;
                if (sessionText.length >= QUARIRIA_SESSION_IV_LENGTH) {
                    if (sessionText.length > QUARIRIA_SESSION_IV_LENGTH) {
                        // A longer result, such as 17 bytes, keeps only its first 16 bytes.
                        sessionText = Arrays.copyOf(sessionText, QUARIRIA_SESSION_IV_LENGTH);
                    }
                    key.iv = sessionText;
                    // Saved on the link with setSessionKey; the addOne false path reads
                    // getSessionKey.
                    linkInfo.setSessionKey(sessionText);
                    rotatingState = (rotatingIndex + 113) % 128;
                    return key;
                }
            }
            return null;
        }
        key.iv = linkInfo.getSessionKey();
        return key;
    }

    /**
     * Derives the raw ECDH secret from the link's ephemeral private key and the peer's public key,
     * so both must already be set on the LinkInfo. Any exception, such as one from a missing key
     * pair, is logged and turned into null.
     */
    private byte[] ecdh(LinkInfo linkInfo) {
        byte[] secret;
        rotatingIndex = (rotatingState + 1) % 128;
        boolean oddStep = rotatingIndex % 2 != 0;
        try {
            PrivateKey privateKey = linkInfo.getKeyPair().getPrivate();
            ECPublicKey remoteKey = linkInfo.getRemotePublicKey();
            KeyStoreManager.getInstance();
            secret = KeyStoreManager.deriveEcdhSecret(privateKey, remoteKey);
            if (oddStep) {
                ((SecurityEngineImpl) null).superHashCode();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
        rotatingIndex = (rotatingState + 99) % 128;
        if (rotatingIndex % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return secret;
    }

    /**
     * Mirror of decryptSessionData in encrypt-then-MAC order: the output is the AES ciphertext
     * followed by HMAC-SHA256 of that ciphertext. A null keyId or data, a missing key or a failed
     * step returns null.
     */
    private byte[] encryptSessionData(String keyId, byte[] data) {
        rotatingState = (rotatingIndex + 5) % 128;
        if (keyId != null) {
            rotatingState = (rotatingIndex + 93) % 128;
            if (rotatingState % 2 == 0) {
                ((SecurityEngineImpl) null).superHashCode();
            }
            if (data == null) {
                return null;
            }

            LinkInfo linkInfo = getLink(keyId);
            if (linkInfo == null) {
                return null;
            }

            // Advances the IV before encrypting, so each call consumes a new IV value even if a
            // later step fails and returns null.
            DerivedKey key = deriveSessionKey(linkInfo, true);
            if (key == null) {
                return null;
            }

            KeyStoreManager.getInstance();
            byte[] encrypted = KeyStoreManager.aesWrapCrypt(data, key.aesKey, key.iv, true);
            if (encrypted == null) {
                return null;
            }
            KeyStoreManager.getInstance();
            byte[] hmacEncrypted = KeyStoreManager.hmacSha256(encrypted, key.hmacKey);
            if (hmacEncrypted != null) {
                // Example: 48 bytes of ciphertext plus a 32-byte tag give 80 bytes, which
                // decryptSessionData splits back apart at offset 48.
                byte[] result = new byte[encrypted.length + hmacEncrypted.length];
                System.arraycopy(encrypted, 0, result, 0, encrypted.length);
                System.arraycopy(hmacEncrypted, 0, result, encrypted.length, hmacEncrypted.length);
                return result;
            }
            rotatingState = (rotatingIndex + 77) % 128;
            if (rotatingState % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        }
        return null;
    }

    private String getAppStorageDir(Context context) {
        rotatingState = (rotatingIndex + 5) % 128;
        String path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
        if (rotatingState % 2 == 0) {
            int a = 18 / 0;
        }
        return path;
    }

    /**
     * Reads the certificate stored under the alias and returns its DER encoding; a missing
     * certificate or any exception gives null. Callers pass an alias from getCertificateAlias,
     * even though the parameter is named keyId.
     */
    private byte[] getCertDER(String keyId) {
        byte[] encodedCert;
        rotatingIndex = (rotatingState + 49) % 128;
        boolean oddStep = rotatingIndex % 2 != 0;
        try {
            Certificate cert = KeyStoreManager.getInstance().getCertificate(keyId);
            if (oddStep) {
                int length = ((Object[]) null).length;
            }
            if (cert == null) {
                return null;
            }
            encodedCert = cert.getEncoded();
        } catch (Exception e) {
            Log.e(TAG, "getCertDER failed");
            return null;
        }
        rotatingState = (rotatingIndex + 83) % 128;
        if (rotatingState % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return encodedCert;
    }

    /**
     * Short fingerprint: the first 6 bytes of SHA-256 over the certificate's DER bytes, or null
     * when the certificate or the hash is missing.
     */
    private byte[] getCertFingerprint(String keyId) {
        rotatingIndex = (rotatingState + 49) % 128;
        byte[] derCert = getCertDER(keyId);
        if (derCert == null) {
            rotatingState = (rotatingIndex + 81) % 128;
            return null;
        }

        KeyStoreManager.getInstance();
        byte[] hash = KeyStoreManager.sha256(derCert);
        if (hash != null) {
            return Arrays.copyOf(hash, QUARIRIA_SHORT_FINGERPRINT_LENGTH);
        }
        rotatingState = (rotatingIndex + 63) % 128;
        return null;
    }

    /**
     * Device and Vehicle aliases append keyId with no separator. For example, keyId "42" gives
     * "quariria_device_device_cert42" and "quariria_vehicle_vehicle_cert42". Every other type ignores
     * keyId and uses a suffix obtained reflectively from the context, so those certificates are
     * shared by all keyIds.
     */
    private String getCertificateAlias(String keyId, CertTypes.CertType type) {
        try {
            rotatingState = (rotatingIndex + 89) % 128;
            boolean evenStep = rotatingState % 2 == 0;
            String certificatePrefix = getPrefix(type);
            if (evenStep) {
                int length = ((Object[]) null).length;
            }
            String alias;
            if (type == CertTypes.CertType.Device) {
                alias = certificatePrefix + "_device_cert" + keyId;
                rotatingState = (rotatingIndex + 107) % 128;
                rotatingState = (rotatingIndex + 23) % 128;
                return alias;
            }
            if (type == CertTypes.CertType.Vehicle) {
                alias = certificatePrefix + "_vehicle_cert" + keyId;
            } else {
                // The context may be null here if it was collected; it is passed as the receiver
                // of the reflective call below.
                Object context = mContext.get();
                String suffix;
                try {
                    // The class and method names come from buildLookupName over encodedTable. The
                    // no-argument method is invoked on the context, and its String result becomes
                    // the alias suffix.
                    byte first = (byte) (encodedTable[5] - 1);
                    Class<?> lookupClass = Class.forName(buildLookupName(first, first, encodedTable[38]));
                    byte second = encodedTable[38];
                    suffix = (String) lookupClass.getMethod(buildLookupName(second, second, (byte) (second + 1)),
                            (Class<?>[]) null).invoke(context, (Object[]) null);
                } catch (Throwable e) {
                    // Unwraps the reflective wrapper so the caller sees the exception thrown by
                    // the invoked method itself; the outer catch then passes it on unchanged
                    // through rethrow.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                alias = certificatePrefix + "_cert_" + suffix;
            }
            rotatingState = (rotatingIndex + 23) % 128;
            return alias;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Synchronized on this instance, so concurrent first calls for the same keyId share one
     * LinkInfo. It returns null only for a null keyId; otherwise it creates and stores an empty
     * LinkInfo when none exists, so callers' null checks only catch a null keyId.
     */
    private synchronized LinkInfo getLink(String keyId) {
        rotatingIndex = (rotatingState + 75) % 128;
        if (rotatingIndex % 2 != 0) {
            int x = 9 / 0;
        }
        if (keyId == null) {
            return null;
        }
        LinkInfo linkInfo = mLinks.get(keyId);
        if (linkInfo == null) {
            linkInfo = new LinkInfo();
            mLinks.put(keyId, linkInfo);
        }
        rotatingIndex = (rotatingState + 23) % 128;
        if (rotatingIndex % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return linkInfo;
    }

    /**
     * give type, return the alias prefix, such as quariria_xxx.
     * @param type
     * @return
     */
    private String getPrefix(CertTypes.CertType type) {
        rotatingIndex = (rotatingState + 125) % 128;
        String certificatePrefix;
        // Switching on a null type throws NullPointerException, so callers must pass a non-null
        // CertType.
        switch (type) {
            case Root:
                certificatePrefix = "quariria_root";
                break;
            case SeRoot:
                certificatePrefix = "quariria_se_root";
                rotatingIndex = (rotatingState + 69) % 128;
                break;
            case DeviceOEM:
                certificatePrefix = "quariria_device_oem";
                break;
            case VehicleOEM:
                certificatePrefix = "quariria_vehicle_oem";
                break;
            case Device:
                certificatePrefix = "quariria_device";
                break;
            case Vehicle:
                certificatePrefix = "quariria_vehicle";
                break;
            // Unknow and any unlisted type fall back to the plain "quariria" prefix.
            default:
                certificatePrefix = "quariria";
        }
        return certificatePrefix;
    }

    /**
     * Device gives prefix + "_private_" + keyId, e.g. "quariria_device_private_42". SeRoot uses the
     * reflective suffix instead of keyId. Any other type throws IllegalArgumentException.
     */
    private String getPrivateKeyAlias(String keyId, CertTypes.CertType type) {
        try {
            String alias = getPrefix(type) + "_private_";
            if (type == CertTypes.CertType.SeRoot) {
                Object context = mContext.get();
                rotatingIndex = (rotatingState + 53) % 128;
                String suffix;
                try {
                    byte first = (byte) (encodedTable[5] - 1);
                    // Uses the same reflective suffix as getCertificateAlias, so the SeRoot
                    // private key alias is shared by all keyIds.
                    Class<?> lookupClass = Class.forName(buildLookupName(first, first, encodedTable[38]));
                    byte second = encodedTable[38];
                    suffix = (String) lookupClass.getMethod(buildLookupName(second, second, (byte) (second + 1)),
                            (Class<?>[]) null).invoke(context, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                alias += suffix;
            } else if (type == CertTypes.CertType.Device) {
                alias += keyId;
            } else {
                // Root, DeviceOEM, VehicleOEM, Vehicle and Unknow types end up here; the exception
                // passes unchanged through the outer catch and rethrow.
                throw new IllegalArgumentException("illegal type while generating private key alias.");
            }
            rotatingIndex = (rotatingState + 123) % 128;
            if (rotatingIndex % 2 != 0) {
                int a = 69 / 0;
            }
            return alias;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private byte[] getPubKeyFingerPrint(String keyId) {
        rotatingState = (rotatingIndex + 39) % 128;
        boolean oddStep = rotatingState % 2 != 0;
        Certificate cert;
        try {
            cert = KeyStoreManager.getInstance().getCertificate(keyId);
            if (!oddStep) {
                int x = 78 / 0;
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
        if (cert == null) {
            rotatingIndex = (rotatingState + 21) % 128;
            return null;
        }
        try {
            KeyStoreManager.getInstance();
            byte[] encodedPub = KeyStoreManager.encodeUncompressedPoint((ECPublicKey) cert.getPublicKey());
            KeyStoreManager.getInstance();
            return Arrays.copyOf(KeyStoreManager.sha256(encodedPub), QUARIRIA_SHORT_FINGERPRINT_LENGTH);
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
    }

    /**
     * Formats the bytes as uppercase two-digit hex; null input gives an empty string.
     */
    private static String hexBytes2String(byte[] input) {
        if (input == null) {
            rotatingIndex = (rotatingState + 27) % 128;
            if (rotatingIndex % 2 != 0) {
                ((SecurityEngineImpl) null).superHashCode();
            }
            return "";
        }
        Formatter formatter = new Formatter();
        String result = "";
        for (byte b : input) {
            rotatingIndex = (rotatingState + 107) % 128;
            // Formatter appends to one internal buffer, so each toString returns every byte
            // formatted so far and the last value is the full string. For example, {0x0A, (byte)
            // 0xFF} gives "0AFF", because a negative Byte is formatted as its unsigned value.
            result = formatter.format("%02X", b).toString();
        }
        return result;
    }

    /**
     * Fetches the TrustAgent singleton only when none is held yet.
     */
    private void initTA(Context context) {
        rotatingIndex = (rotatingState + 73) % 128;
        if (securityTA == null) {
            rotatingIndex = (rotatingState + 51) % 128;
            securityTA = TrustAgent.getInstance();
            if (rotatingIndex % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }
    }

    /**
     * Loads the engine library and runs nativeClassInit. The method is synchronized on the class
     * so concurrent callers do not both initialize, and once it has returned true, later calls
     * return immediately.
     */
    public static synchronized boolean initializeNativeLibs() {
        rotatingIndex = (rotatingState + 103) % 128;
        if (rotatingIndex % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        if (sLibLoaded) {
            return sLibLoaded;
        }
        // Throws UnsatisfiedLinkError if the library cannot be found; nothing in this method
        // catches it.
        System.loadLibrary("quariria-security-engine");
        boolean loaded = false;
        // sLibLoaded becomes true only when nativeClassInit returns 0 and the recomputed counter
        // is odd. Otherwise it stays false, and the next call repeats loadLibrary and
        // nativeClassInit.
        if (nativeClassInit() == 0) {
            rotatingState = (rotatingIndex + 3) % 128;
            loaded = rotatingState % 2 != 0;
        }
        sLibLoaded = loaded;
        return sLibLoaded;
    }

    /**
     * Imports the DER certificate under the given alias through KeyStoreManager; storeCertificate
     * treats a result of 0 or more as success.
     */
    private int loadCertificate(String keyId, byte[] derCert) {
        int result;
        rotatingIndex = (rotatingState + 55) % 128;
        result = KeyStoreManager.getInstance().importCertificate(keyId, derCert);
        if (rotatingIndex % 2 != 0) {
            ((SecurityEngineImpl) null).superHashCode();
        }
        rotatingIndex = (rotatingState + 85) % 128;
        if (rotatingIndex % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }


    /**
     * Fills details from the JSON text produced by nativeGetCertificateInfo. Missing keys give the
     * opt defaults (empty string or 0) rather than errors, and only text that is not a JSON object
     * throws JSONException. details.validity and details.publicKeyInfo must already exist, which
     * getCertificateInfo ensures.
     */
    private void parseCertificateInfoFromStr(String infoStr, CertificateDetails details)
            throws JSONException {
        JSONObject jsonObject = new JSONObject(infoStr);
        details.serialNumber = jsonObject.optString("serial_number");
        details.version = (long)jsonObject.optLong("version");
        details.signatureAlgorithm = jsonObject.optString("signature_algorithm");
        details.subject = jsonObject.optString("subject");
        details.issuer = jsonObject.optString("issuer");
        JSONObject validityObject = jsonObject.optJSONObject("validity");
        if (validityObject != null) {
            rotatingIndex = (rotatingState + 43) % 128;
            details.validity.notAfter = validityObject.optString("not_after");
            details.validity.notBefore = validityObject.optString("not_before");
            if (rotatingIndex % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }
        JSONObject publicKeyInfoObject = jsonObject.optJSONObject("subject_public_key_info");
        if (publicKeyInfoObject != null) {
            rotatingState = (rotatingIndex + 35) % 128;
            details.publicKeyInfo.algorithm = publicKeyInfoObject.optString("public_key_algorithm");
            // The public key is kept as the bytes of its JSON string in the platform default
            // charset, not as decoded key bytes.
            details.publicKeyInfo.publicKey = publicKeyInfoObject.optString("public_key").getBytes();
            details.publicKeyInfo.keySize = (int)publicKeyInfoObject.optInt("public_key_size");
            details.publicKeyInfo.asn1Oid = publicKeyInfoObject.optString("asn1_oid");
            details.publicKeyInfo.nistCurve = publicKeyInfoObject.optString("nist_curve");
        }
    }

    /**
     * Parses the layout written by composeAuthPacket: 01 01 01 02; fingerprint length 6 with 6
     * bytes at 5..10; tag 0x03 and 0x41 with the 65-byte key at 13..77; then tag 0x04 at 78, the
     * length at 79 and the signature from 80. Any wrong byte or short packet gives null, and a
     * null packet throws.
     */
    private RemotePacket parseRemoteSessionPacket(byte[] packet) {
        RemotePacket remotePacket = new RemotePacket();
        if (3 > packet.length) {
            rotatingIndex = (rotatingState + 55) % 128;
            return null;
        }
        if (packet[0] != 0x01) {
            rotatingState = (rotatingIndex + 89) % 128;
            return null;
        }

        if (packet[1] != 0x01) {
            return null;
        }

        if (packet[2] != 0x01) {
            rotatingState = (rotatingIndex + 99) % 128;
            return null;
        }

        if (11 > packet.length) {
            rotatingState = (rotatingIndex + 3) % 128;
            if (rotatingState % 2 == 0) {
                ((SecurityEngineImpl) null).superHashCode();
            }
            return null;
        }

        if (packet[3] != 0x02) {
            return null;
        }

        if (packet[4] != QUARIRIA_SHORT_FINGERPRINT_LENGTH) {
            return null;
        }

        byte[] tmp = new byte[QUARIRIA_SHORT_FINGERPRINT_LENGTH];
        System.arraycopy(packet, 5, tmp, 0, QUARIRIA_SHORT_FINGERPRINT_LENGTH);
        remotePacket.fingerprint = tmp;

        // 78 bytes are needed to read the tags at offsets 11 and 12 and the key that ends at
        // offset 77.
        if (78 > packet.length) {
            return null;
        }
        if (packet[11] != 0x03) {
            return null;
        }
        if (packet[12] != 0x41) {
            return null;
        }
        tmp = new byte[QUARIRIA_EC_PUBKEY_LENGTH];
        System.arraycopy(packet, 13, tmp, 0, QUARIRIA_EC_PUBKEY_LENGTH);
        remotePacket.pubKey = tmp;

        if (80 > packet.length) {
            rotatingIndex = (rotatingState + 111) % 128;
            return null;
        }
        if (packet[78] != 0x04) {
            return null;
        }
        // This is a signed byte, so lengths of 128 or more come out negative and are rejected. A
        // 72-byte signature needs a packet of at least 152 bytes.
        int sigLen = packet[79];

        if (sigLen < 0 || 80 + sigLen > packet.length) {
            return null;
        }
        byte[] sigObj = new byte[sigLen];
        System.arraycopy(packet, 80, sigObj, 0, sigLen);
        remotePacket.signature = sigObj;

        return remotePacket;
    }

    /**
     * Takes the peer's 65-byte uncompressed public key, runs ECDH with the link's ephemeral key
     * pair, builds the shared info and derives the session keys. Returns -2 for a null keyId or a
     * wrong key length, -6 when decoding or ECDH fails, and otherwise the 0 returned by
     * calcKeyMaterial.
     */
    private int storeRemoteTmpECPublicKey(String keyId, byte[] pub) {
        if (keyId != null) {
            rotatingState = (rotatingIndex + 63) % 128;
            if (pub != null && pub.length == QUARIRIA_EC_PUBKEY_LENGTH) {
                LinkInfo linkInfo = getLink(keyId);
                if (linkInfo == null) {
                    return -2;
                }

                ECPublicKey ecPub;
                try {
                    KeyStoreManager.getInstance();
                    // Decodes the peer point with the curve parameters of the link's own key pair,
                    // so requestAuthWithCertificate or requestAuthWithSERootCertificate must have
                    // set one. Any exception here returns -6.
                    ecPub = KeyStoreManager.decodePublicKey(pub,
                            ((ECPublicKey) linkInfo.getKeyPair().getPublic()).getParams());
                } catch (Exception e) {
                    e.printStackTrace();
                    return -6;
                }
                rotatingIndex = (rotatingState + 71) % 128;
                rotatingIndex = (rotatingState + 49) % 128;

                // 设置ECC公钥  (x||y)
                linkInfo.setRemotePublicKey(ecPub);

                // 计算ECC Secret
                byte[] secret = ecdh(linkInfo);
                // The remote key stays set on the link even when ECDH fails and -6 is returned.
                if (secret != null) {
                    linkInfo.setEcdhSecret(secret);

                    // 存储shared_info(localPUBKey||remotePUBKey)
                    byte[] sharedInfo = new byte[QUARIRIA_SHARED_INFO_LENGTH];
                    KeyStoreManager.getInstance();
                    // Shared info is the local ephemeral point followed by the peer point, 65 + 65
                    // = 130 bytes. This order feeds the hash in calcKeyMaterial, so swapping the
                    // two changes every derived key.
                    System.arraycopy(KeyStoreManager.encodeUncompressedPoint(
                            (ECPublicKey) linkInfo.getKeyPair().getPublic()), 0, sharedInfo, 0, QUARIRIA_EC_PUBKEY_LENGTH);
                    System.arraycopy(pub, 0, sharedInfo, QUARIRIA_EC_PUBKEY_LENGTH, QUARIRIA_EC_PUBKEY_LENGTH);
                    linkInfo.setSharedInfo(sharedInfo);

                    int result = calcKeyMaterial(linkInfo);
                    rotatingIndex = (rotatingState + 63) % 128;
                    if (rotatingIndex % 2 != 0) {
                        int length = ((Object[]) null).length;
                    }
                    return result;
                }
                rotatingState = (rotatingIndex + 119) % 128;
                if (rotatingState % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
                return -6;
            }
        }
        return -2;
    }

    /**
     * Checks derCert natively against the stored Root certificate plus one OEM certificate:
     * DeviceOEM for SeRoot and Device types, VehicleOEM for every other type. Returns -6 if either
     * stored certificate is missing; otherwise it returns the native result, where a negative
     * value means failure and callers log errCode[0].
     */
    private int verifyCertificate(String keyId, CertTypes.CertType certType, byte[] derCert,
                                  byte[] errCode) {

        // Root and OEM aliases ignore keyId, so one root certificate and one OEM certificate per
        // type serve every link.
        byte[] rootCert = getCertDER(getCertificateAlias(keyId, CertTypes.CertType.Root));
        if (rootCert == null) {
            return -6;
        }

        List<byte[]> chain = new LinkedList<>();
        String oemAlias;
        if (certType != CertTypes.CertType.SeRoot && certType != CertTypes.CertType.Device) {
            oemAlias = getCertificateAlias(keyId, CertTypes.CertType.VehicleOEM);
            rotatingIndex = (rotatingState + 47) % 128;
        } else {
            oemAlias = getCertificateAlias(keyId, CertTypes.CertType.DeviceOEM);
        }
        byte[] oemCert = getCertDER(oemAlias);
        if (oemCert == null) {
            rotatingIndex = (rotatingState + 5) % 128;
            return -6;
        }
        chain.add(oemCert);

        int result = nativeVerifyCertificate(mNativeHandle, derCert, rootCert, chain, errCode);
        rotatingIndex = (rotatingState + 119) % 128;
        return result;
    }

    /**
     * Checks the signature over encryptedPubKey || pubKey (80 + 65 = 145 bytes for a valid
     * packet), using the key decoded from keyData with the local key pair's curve parameters. Any
     * exception gives false.
     */
    private boolean verifySessionSERootSignature(LinkInfo linkInfo, byte[] keyData,
            byte[] encryptedPubKey, byte[] pubKey, byte[] signature) {
        rotatingState = (rotatingIndex + 7) % 128;
        boolean signed;
        byte[] signedData = new byte[encryptedPubKey.length + pubKey.length];
        System.arraycopy(encryptedPubKey, 0, signedData, 0, encryptedPubKey.length);
        System.arraycopy(pubKey, 0, signedData, encryptedPubKey.length, pubKey.length);
        try {
            KeyStoreManager.getInstance();
            ECPublicKey ecPub = KeyStoreManager.decodePublicKey(keyData,
                    ((ECPublicKey) linkInfo.getKeyPair().getPublic()).getParams());

            signed = KeyStoreManager.getInstance().verifySignatureWithKey(ecPub, signedData, signature);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }
        rotatingIndex = (rotatingState + 19) % 128;
        return signed;
    }

    private native byte[] nativeAddToBigNumber(long nativeHandle, byte[] inBytes, int addition);

    private native static int nativeClassInit();

    private native byte[] nativeCreateCSR(long nativeHandle, String keyId, int certType,
            List<SubjectItem> subjectList, byte[] pub);

    /**
     * Native replies of type byte[] that callers split, namely decrypt, encrypt, key info, auth
     * request and session request, begin with a 4-byte big-endian status code followed by the
     * payload.
     */
    private native byte[] nativeDecryptData(long nativeHandle, String keyId, byte[] data);

    private native int nativeDeleteKey(long nativeHandle, String keyId);

    private native int nativeDestroy(long nativeHandle);

    private native byte[] nativeEncryptData(long nativeHandle, String keyId, byte[] data);

    private native byte[] nativeGetCertificateInfo(long nativeHandle, byte[] derCert);

    private native String nativeGetSdkVersion();

    private native byte[] nativeKeyInfo(long nativeHandle, String keyId);

    private native long nativeObjectInit(Object context, String deviceId, String documentsStorageDir,
            String storageDir, String libStorageDir);

    private native int nativeRegisterSession(long nativeHandle, String keyId, byte[] sessionKey,
            byte[] sharedInfo);

    private native byte[] nativeRequestAuth(long nativeHandle, String keyId);

    private native byte[] nativeRequestSession(long nativeHandle, String keyId, byte[] packet);

    private native int nativeSetAESMode(long nativeHandle, int mode);

    private native int nativeStoreKey(long nativeHandle, String keyId, byte[] blob, byte[] keyData,
            byte[] queryInfo);

    private native int nativeVerifyCertificate(long nativeHandle, byte[] derCert, byte[] rootCert,
            List<byte[]> chain, byte[] errCode);

    private native int nativeVerifySession(long nativeHandle, String keyId, byte[] packet);

    /**
     * decrypt the input data.
     *
     * @param alias    Alias for cert.
     * @param cipher cipher data to be decrypted
     * @return response  response for result
     */
    @Override
    public SecurityResponse decryptData(String alias, byte[] cipher) {
        SecurityResponse resp = new SecurityResponse();
        byte[] respBytes = nativeDecryptData(mNativeHandle, alias, cipher);
        if (respBytes != null) {
            // Splits the native reply into the first 4 bytes, read as a big-endian int code
            // (ByteBuffer's default order), and the rest as data. For example, 00 00 00 00 41 42
            // gives code 0 and data {0x41, 0x42}. The reply must hold at least 4 bytes for
            // copyOfRange(4, length) to succeed.
            resp.code = ByteBuffer.wrap(Arrays.copyOfRange(respBytes, 0, 4)).getInt();
            resp.data = Arrays.copyOfRange(respBytes, 4, respBytes.length);
            rotatingState = (rotatingIndex + 33) % 128;
            if (rotatingState % 2 == 0) {
                ((SecurityEngineImpl) null).superHashCode();
            }
            return resp;
        }
        rotatingState = (rotatingIndex + 31) % 128;
        // A null native reply becomes code -1 with no data.
        resp.code = -1;
        return resp;
    }


    /**
     * decrypt the input data with the session keys of the link for keyId
     *
     * @param keyId   Alias generated from keyId.
     * @param cipher cipher data to be decrypted
     * @return response  response include decrypted data
     */
    @Override
    public SecurityResponse decryptWithCertificate(String keyId, byte[] cipher) {
        // Codes are -2 when keyId is null or the link has no AES key yet, -7 when
        // decryptSessionData fails (bad tag, short input or failed decryption), and 0 with the
        // plaintext otherwise.
        SecurityResponse resp = new SecurityResponse();
        resp.code = -1;
        LinkInfo linkInfo = getLink(keyId);
        if (linkInfo != null) {
            rotatingIndex = (rotatingState + 23) % 128;
            if (rotatingIndex % 2 != 0) {
                byte[] aesKey = linkInfo.getAesKey();
                int x = 11 / 0;
            } else if (linkInfo.getAesKey() == null) {
                resp.code = -2;
                resp.message = "no linkinfo for " + keyId;
                return resp;
            }

            byte[] plain = decryptSessionData(keyId, cipher);
            if (plain != null) {
                resp.code = 0;
                resp.data = plain;
                return resp;
            }

            resp.code = -7;
            resp.message = "failed to decrypt data";
            rotatingState = (rotatingIndex + 107) % 128;
            return resp;
        }
        resp.code = -2;
        resp.message = "no linkinfo for " + keyId;
        return resp;
    }

    @Override
    public SecurityResponse deleteDeviceCertificate(String keyId) {
        SecurityResponse resp = new SecurityResponse();
        resp.data = null;
        resp.code = -1;
        // Alias building sits outside the try block, so exceptions from it reach the caller
        // instead of becoming -6.
        String pubKeyAlias = getCertificateAlias(keyId, CertTypes.CertType.Device);
        String priKeyAlias = getPrivateKeyAlias(keyId, CertTypes.CertType.Device);
        try {
            // Each entry is deleted only if present, so deleting a certificate that is already
            // gone still returns 0.
            if (KeyStoreManager.getInstance().hasKey(pubKeyAlias)) {
                rotatingState = (rotatingIndex + 51) % 128;
                KeyStoreManager.getInstance().getKeyStore().deleteEntry(pubKeyAlias);
                if (rotatingState % 2 == 0) {
                    ((SecurityEngineImpl) null).superHashCode();
                }
            }

            if (KeyStoreManager.getInstance().hasKey(priKeyAlias)) {
                KeyStoreManager.getInstance().getKeyStore().deleteEntry(priKeyAlias);
                rotatingState = (rotatingIndex + 113) % 128;
            }
            resp.code = 0;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            resp.code = -6;
            resp.message = "exception when delete keystore item, keyId: " + keyId;
            return resp;
        }
        rotatingIndex = (rotatingState + 55) % 128;
        return resp;
    }

    @Override
    public int deleteKey(String keyId) {
        rotatingState = (rotatingIndex + 35) % 128;
        int result = nativeDeleteKey(mNativeHandle, keyId);
        if (rotatingState % 2 == 0) {
            int x = 37 / 0;
        }
        rotatingState = (rotatingIndex + 95) % 128;
        return result;
    }

    @Override
    public SecurityResponse deleteVehicleCertificate(String keyId) {
        SecurityResponse resp = new SecurityResponse();
        resp.data = null;
        resp.code = -1;
        // Only the certificate alias is removed here, because getPrivateKeyAlias has no Vehicle
        // form.
        String pubKeyAlias = getCertificateAlias(keyId, CertTypes.CertType.Vehicle);
        try {
            if (KeyStoreManager.getInstance().hasKey(pubKeyAlias)) {
                rotatingIndex = (rotatingState + 27) % 128;
                KeyStoreManager.getInstance().getKeyStore().deleteEntry(pubKeyAlias);
                if (rotatingIndex % 2 != 0) {
                    int a = 12 / 0;
                }
                rotatingIndex = (rotatingState + 21) % 128;
            }
            resp.code = 0;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            resp.code = -6;
            resp.message = "exception when delete keystore item, alias: " + pubKeyAlias;
        }
        return resp;
    }

    public void doDestroy() {
        rotatingState = (rotatingIndex + 11) % 128;
        // Afterwards the instance holds a zero handle, and any later native call passes that zero.
        nativeDestroy(mNativeHandle);
        mNativeHandle = 0;
        rotatingState = (rotatingIndex + 55) % 128;
        if (rotatingState % 2 == 0) {
            int x = 8 / 0;
        }
    }

    /**
     * enctypt the input data.
     *
     * @param alias    Alias for cert.
     * @param plain plain data to be encrypted
     * @return response  response for result
     */
    @Override
    public SecurityResponse encryptData(String alias, byte[] plain) {
        SecurityResponse resp = new SecurityResponse();
        // Uses the same 4-byte code prefix as decryptData.
        byte[] encryptData = nativeEncryptData(mNativeHandle, alias, plain);
        if (encryptData != null) {
            resp.code = ByteBuffer.wrap(Arrays.copyOfRange(encryptData, 0, 4)).getInt();
            resp.data = Arrays.copyOfRange(encryptData, 4, encryptData.length);
            return resp;
        }
        rotatingIndex = (rotatingState + 9) % 128;
        resp.code = -1;
        if (rotatingIndex % 2 != 0) {
            int x = 94 / 0;
        }
        return resp;
    }

    /**
     * enctypt the input data with the session keys of the link for keyId
     *
     * @param keyId   Alias generated from keyId.
     * @param plain plain data to be encrypted
     * @return response  response include encrypted data
     */
    @Override
    public SecurityResponse encryptWithCertificate(String keyId, byte[] plain) {
        // Codes are -2 when keyId is null or there are no session keys, -8 when encryptSessionData
        // returns null, and 0 with ciphertext || tag otherwise.
        SecurityResponse resp = new SecurityResponse();
        resp.code = -1;
        LinkInfo linkInfo = getLink(keyId);
        if (linkInfo != null) {
            rotatingState = (rotatingIndex + 27) % 128;
            if (rotatingState % 2 == 0) {
                byte[] aesKey = linkInfo.getAesKey();
                int length = ((Object[]) null).length;
            } else if (linkInfo.getAesKey() == null) {
                resp.code = -2;
                resp.message = "no linkinfo for " + keyId;
                return resp;
            }

            byte[] cipher = encryptSessionData(keyId, plain);
            if (cipher == null) {
                rotatingIndex = (rotatingState + 69) % 128;
                resp.code = -8;
                resp.message = "failed to encrypt data";
                rotatingIndex = (rotatingState + 125) % 128;
                return resp;
            }
            resp.code = 0;
            resp.data = cipher;
            return resp;
        }
        resp.code = -2;
        resp.message = "no linkinfo for " + keyId;
        return resp;
    }

    @Override
    public Result2<byte[][]> getAttestation(byte[] challenge) {
        // Status values: -1 for a null challenge, -7 for a software-only key, -8 when a key
        // description is present but untrusted or not verified, -9801 when there is no chain,
        // fewer than two certificates, or a certificate that cannot be encoded, otherwise 0. The
        // -8 check runs last and overrides -7.
        Result2<byte[][]> result2 = new Result2<>();
        result2.status = 0;
        if (challenge == null) {
            rotatingIndex = (rotatingState + 53) % 128;
            result2.status = -1;
            if (rotatingIndex % 2 != 0) {
                int x = 5 / 0;
            }
            return result2;
        }
        // The same fixed alias is reused on every call. The old entry is removed so that
        // createWrapKeyPair makes a fresh pair bound to this challenge; a failed delete is ignored
        // and creation still goes ahead.
        if (KeyStoreManager.getInstance().hasKey("oO0O121nkdfa021412")) {
            rotatingIndex = (rotatingState + 25) % 128;
            try {
                KeyStoreManager.getInstance().getKeyStore().deleteEntry("oO0O121nkdfa021412");
                if (rotatingIndex % 2 != 0) {
                    int length = ((Object[]) null).length;
                }
            } catch (KeyStoreException e) {
                // a failed delete is ignored
            }
        }

        KeyStoreManager.getInstance().createWrapKeyPair(mContext.get(), "oO0O121nkdfa021412", challenge);

        // At least two certificates are required, and the leaf at index 0 is the one parsed for
        // attestation data.
        Certificate[] certificates = KeyStoreManager.getInstance().getCertificateChain("oO0O121nkdfa021412");
        if (certificates != null) {
            rotatingIndex = (rotatingState + 107) % 128;
            if (certificates.length >= 2) {
                byte[][] chain = new byte[certificates.length][];
                for (int i = 0; i < certificates.length; i++) {
                    rotatingState = (rotatingIndex + 47) % 128;
                    try {
                        // Every certificate in the chain must encode; a single failure ends the
                        // call with -9801.
                        chain[i] = certificates[i].getEncoded();
                    } catch (CertificateEncodingException ex) {
                        Log.e(TAG, "Failed to get certificate chain");
                        result2.status = -9801;
                        return result2;
                    }
                }

                rotatingIndex = (rotatingState + 3) % 128;
                KeyStoreManager.getInstance();
                Attestation attestation = KeyStoreManager.toCertificateInfo(certificates[0]);
                // Status -7 is set only when both the key's security level and the attested level
                // are SOFTWARE.
                if (attestation.level == Attestation.SecurityLevel.SOFTWARE
                        && attestation.attestedLevel == Attestation.SecurityLevel.SOFTWARE) {
                    result2.status = -7;
                }
                AttestationField<AttestationItem> keyDescription = attestation.fields.keyDescription;
                if (keyDescription.isPresent() && (!keyDescription.get().trusted
                        || keyDescription.get().verifyState != AttestationItem.VerifyState.VERIFIED)) {
                    result2.status = -8;
                }
                return result2;
            }
        }
        result2.status = -9801;
        return result2;
    }

    @Override
    public SecurityResponse getCertificate(String keyId, CertTypes.CertType certType) {
        SecurityResponse resp = new SecurityResponse();
        resp.data = null;
        resp.code = -1;
        byte[] derCert = getCertDER(getCertificateAlias(keyId, certType));
        if (derCert != null) {
            resp.data = derCert;
            // Only SeRoot, Device and Vehicle certificates are chain-verified. For any other type,
            // such as Root, the stored DER is returned straight away with code 0 and no
            // verification.
            if (certType != CertTypes.CertType.SeRoot) {
                rotatingIndex = (rotatingState + 59) % 128;
                if (rotatingIndex % 2 != 0) {
                    int x = 88 / 0;
                }
                if (certType != CertTypes.CertType.Device) {
                    rotatingIndex = (rotatingState + 39) % 128;
                    if (rotatingIndex % 2 != 0) {
                        int x = 85 / 0;
                    }
                    if (certType != CertTypes.CertType.Vehicle) {
                        resp.code = 0;
                        return resp;
                    }
                }
            }
            byte[] errCode = new byte[1];
            if (verifyCertificate(keyId, certType, derCert, errCode) < 0) {
                // When verification fails, resp.data still holds the DER bytes, with code -3.
                resp.code = -3;
                resp.message = "verify cert failed, type " + certType.getValue() + ", errCode: " + errCode[0];
                Log.e(TAG, "verify cert failed, type " + certType.getValue() + ", errCode: " + errCode[0]);
            } else {
                resp.code = 0;
            }
        } else {
            resp.code = -6;
            resp.message = "get cert failed, alias: " + getCertificateAlias(keyId, certType);
        }
        return resp;
    }

    @Override
    public SecurityResponse getCertificateInfo(String keyId, CertTypes.CertType certType,
            CertificateDetails details) {
        SecurityResponse resp = new SecurityResponse();
        resp.data = null;
        resp.code = -1;
        byte[] derCert = getCertDER(getCertificateAlias(keyId, certType));
        if (derCert == null) {
            resp.code = -6;
            resp.message = "get cert data from keystore failed, keyid: " + keyId + ", type: " + certType;
            return resp;
        }

        // The native call turns the DER bytes into JSON text, which is read as a String in the
        // platform default charset.
        byte[] infoObj = nativeGetCertificateInfo(mNativeHandle, derCert);
        if (infoObj != null) {
            if (details == null) {
                details = new CertificateDetails();
                rotatingState = (rotatingIndex + 119) % 128;
            }

            // Fresh objects replace any validity and public key info the caller passed in, so
            // earlier values there are dropped.
            details.validity = new ValidityInfo();
            details.publicKeyInfo = new PublicKeyInfo();
            try {
                parseCertificateInfoFromStr(new String(infoObj), details);
            } catch (JSONException jsonException) {
                Log.e(TAG, "Failed to get cert info: " + jsonException.toString());
                resp.code = -18;
                resp.message = "failed to parse certificate info";
                return resp;
            }
            // Success returns no data; the results are written into details.
            resp.data = null;
            resp.code = 0;
            return resp;
        }
        rotatingIndex = (rotatingState + 13) % 128;
        resp.code = (rotatingIndex % 2 != 0) ? 83 : -18;
        resp.message = "nativeGetCertificateInfo failed";
        rotatingState = (rotatingIndex + 3) % 128;
        return resp;
    }

    @Override
    public SecurityResponse getKeyInfo(String keyId) {
        SecurityResponse resp = new SecurityResponse();
        byte[] responseObj = nativeKeyInfo(mNativeHandle, keyId);
        if (responseObj == null) {
            rotatingIndex = (rotatingState + 55) % 128;
            resp.code = -1;
            return resp;
        }
        // A reply of 4 bytes or fewer is treated as failure with code -1, even if it holds a
        // status. With more bytes, the prefix is the code, and the data is kept only when that
        // code is 0.
        if (responseObj.length > 4) {
            resp.code = ByteBuffer.wrap(Arrays.copyOfRange(responseObj, 0, 4)).getInt();
            if (resp.code != 0) {
                rotatingIndex = (rotatingState + 19) % 128;
                resp.data = null;
                if (rotatingIndex % 2 != 0) {
                    int x = 23 / 0;
                }
            } else {
                resp.data = Arrays.copyOfRange(responseObj, 4, responseObj.length);
            }
            return resp;
        }
        resp.code = -1;
        resp.data = null;
        rotatingState = (rotatingIndex + 17) % 128;
        if (rotatingState % 2 == 0) {
            int x = 17 / 0;
        }
        return resp;
    }

    @Override
    public SecurityInfo getTAInfo() {
        // Returns null when no TrustAgent is held; initTA is not called here.
        if (securityTA != null) {
            return securityTA.getInfo();
        }
        rotatingState = (rotatingIndex + 33) % 128;
        rotatingState = (rotatingIndex + 101) % 128;
        return null;
    }

    /**
     * Dispatches on code: 1001 encrypts and 1002 decrypts a parsed message through the TrustAgent,
     * and 1003 runs a keystore encryptData with a private key alias. Any other code, or null data,
     * gives null.
     */
    protected byte[] handleEvent(int code, byte[] data) {
        if (data == null) {
            rotatingIndex = (rotatingState + 75) % 128;
            return null;
        }
        switch (code) {
            case 1001: {
                ProtocolMessages.ParsedMessage plainText = new ProtocolMessages.ParsedMessage();
                plainText.setBytes(data);
                Log.e(TAG, "onEvent: " + plainText.name + ", " + plainText.code);
                try {
                    return securityTA.encrypt(plainText.name, plainText.data, plainText.extra);
                } catch (Exception exception) {
                    Log.e(TAG, "\u52a0\u5bc6\u5931\u8d25" + exception.getMessage());
                    return null;
                }
            }
            case 1002: {
                ProtocolMessages.ParsedMessage encryptedMessage = new ProtocolMessages.ParsedMessage();
                encryptedMessage.setBytes(data);
                Log.e(TAG, "onEvent: " + encryptedMessage.name + ", " + encryptedMessage.code +
                        ", " + hexBytes2String(encryptedMessage.data));
                try {
                    return securityTA.decrypt(encryptedMessage.name, encryptedMessage.data,
                            encryptedMessage.extra);
                } catch (Exception exception) {
                    Log.e(TAG, "\u89e3\u5bc6\u5931\u8d25" + exception.getMessage());
                    return null;
                }
            }
            case 1003: {
                // Layout for 1003 is one length byte n, then n bytes of alias, one cert type byte,
                // and the payload. For example, 02 'a' 'b' t p q gives alias "ab", type t and
                // payload {p, q}.
                if (data.length < 1) {
                    return null;
                }
                byte keyIdLength = data[0];
                // The length byte is signed, so 128..255 are rejected. The minimum is n + 2 bytes,
                // so an empty payload is allowed.
                if (keyIdLength < 0 || keyIdLength + 2 > data.length) {
                    return null;
                }
                String alias = new String(Arrays.copyOfRange(data, 1, keyIdLength + 1));
                byte certTypeInt = data[keyIdLength + 1];
                byte[] plain = Arrays.copyOfRange(data, keyIdLength + 2, data.length);
                CertTypes.CertType certType = convertToCertType(certTypeInt);
                // Only Device and SeRoot types yield a private key alias; any other type throws
                // IllegalArgumentException, which onEvent catches and turns into null.
                return KeyStoreManager.getInstance().encryptData(getPrivateKeyAlias(alias, certType), plain);
            }
            default: {
                rotatingState = (rotatingIndex + 15) % 128;
                if (rotatingState % 2 == 0) {
                    ((SecurityEngineImpl) null).superHashCode();
                }
                return null;
            }
        }
    }

    @Override
    public boolean hasSecureHardware() {
        try {
            rotatingIndex = (rotatingState + 33) % 128;
            boolean result;
            try {
                // Resolves a class through ResourceLoader and calls its static no-argument method
                // by name, casting the result to Boolean. Exceptions from the target are unwrapped
                // and rethrown unchecked.
                result = (Boolean) ((Class<?>) ResourceLoader.resolve('\0', 31, 0))
                        .getMethod("O000000o", (Class<?>[]) null).invoke(null, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            rotatingState = (rotatingIndex + 95) % 128;
            if (rotatingState % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * @param context Application context.
     * @return 是否支持.
     */
    @Override
    public boolean hasStrongBox(Context context) {
        try {
            rotatingIndex = (rotatingState + 75) % 128;
            boolean support;
            try {
                Object[] args = {context};
                // Same reflective pattern as hasSecureHardware, with the context as the single
                // argument.
                support = (Boolean) ((Class<?>) ResourceLoader.resolve('\0', 31, 0))
                        .getMethod("O00000oO", Context.class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (rotatingIndex % 2 != 0) {
                ((SecurityEngineImpl) null).superHashCode();
            }
            rotatingIndex = (rotatingState + 121) % 128;
            return support;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void installTAWhiteBox(Context context, InstallCallback callback) {
        rotatingState = (rotatingIndex + 17) % 128;
        Log.d(TAG, "call installTAWhiteBox");
        // initTA makes sure securityTA is set before install is called on it.
        initTA(context);
        securityTA.install(context, callback);
        rotatingState = (rotatingIndex + 59) % 128;
    }

    @Override
    public boolean isInstalled(Context context) {
        boolean check;
        rotatingIndex = (rotatingState + 51) % 128;
        // initTA makes sure securityTA is set before isReady is called.
        initTA(context);
        check = securityTA.isReady(context);
        rotatingIndex = (rotatingState + 5) % 128;
        return check;
    }

    @Override
    public boolean isSupportImportKey() {
        try {
            rotatingState = (rotatingIndex + 53) % 128;
            boolean result;
            try {
                // Same reflective pattern again, with a different static method name and no
                // arguments.
                result = (Boolean) ((Class<?>) ResourceLoader.resolve('\0', 31, 0))
                        .getMethod("O00000o0", (Class<?>[]) null).invoke(null, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            rotatingState = (rotatingIndex + 27) % 128;
            if (rotatingState % 2 == 0) {
                ((SecurityEngineImpl) null).superHashCode();
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    protected byte[] onEvent(int code, byte[] inbound) {
        byte[] result;
        rotatingState = (rotatingIndex + 95) % 128;
        try {
            // Any Exception from handleEvent becomes null after logging; Errors are not caught and
            // still propagate.
            result = handleEvent(code, inbound);
        } catch (Exception exception) {
            Log.e(TAG, "onEvent error: " + exception.toString());
            return null;
        }
        rotatingIndex = (rotatingState + 25) % 128;
        if (rotatingIndex % 2 != 0) {
            int x = 69 / 0;
        }
        return result;
    }

    @Override
    public int registerSessionInfo(String alias, SessionInfo sessionInfo) {
        rotatingState = (rotatingIndex + 119) % 128;
        if (rotatingState % 2 == 0) {
            int x = 95 / 0;
        }
        return -1;
    }

    @Override
    public SecurityResponse requestAuth(String keyId) {
        SecurityResponse resp = new SecurityResponse();
        // The native side builds the auth packet, and the reply is a 4-byte code followed by the
        // packet.
        byte[] packet = nativeRequestAuth(mNativeHandle, keyId);
        if (packet == null) {
            rotatingIndex = (rotatingState + 99) % 128;
            resp.code = -1;
            if (rotatingIndex % 2 != 0) {
                int x = 95 / 0;
            }
            return resp;
        }
        resp.code = ByteBuffer.wrap(Arrays.copyOfRange(packet, 0, 4)).getInt();
        resp.data = Arrays.copyOfRange(packet, 4, packet.length);
        return resp;
    }

    @Override
    public SecurityResponse requestAuthWithCertificate(String keyId) {
        SecurityResponse resp = new SecurityResponse();
        resp.code = -1;

        // Both the device and the vehicle certificates must be present and chain-verified before
        // any key is generated. errCode is shared, so the vehicle check overwrites the device
        // result.
        byte[] derCert = getCertDER(getCertificateAlias(keyId, CertTypes.CertType.Device));
        if (derCert == null) {
            resp.code = -6;
            resp.message = "failed to get device cert data";
            return resp;
        }

        byte[] errCode = new byte[1];
        if (verifyCertificate(keyId, CertTypes.CertType.Device, derCert, errCode) < 0) {
            resp.code = -3;
            resp.message = "verify device cert failed, errCode: " + errCode[0];
            Log.e(TAG, "verify device cert failed, errCode: " + errCode[0]);
            return resp;
        }

        byte[] derVehicleCert = getCertDER(getCertificateAlias(keyId, CertTypes.CertType.Vehicle));
        if (derVehicleCert == null) {
            resp.code = -6;
            resp.message = "failed to get vehicle cert data";
            rotatingIndex = (rotatingState + 53) % 128;
            return resp;
        }

        if (verifyCertificate(keyId, CertTypes.CertType.Vehicle, derVehicleCert, errCode) < 0) {
            resp.code = -3;
            resp.message = "verify vehicle cert failed, errCode: " + errCode[0];
            Log.e(TAG, "verify vehicle cert failed, errCode: " + errCode[0]);
            return resp;
        }

        LinkInfo linkInfo = getLink(keyId);
        if (linkInfo == null) {
            resp.code = -2;
            resp.message = "no linkinfo for " + keyId;
            return resp;
        }

        KeyStoreManager.getInstance();
        // A fresh ephemeral EC key pair replaces whatever the link held; storeRemoteTmpECPublicKey
        // later uses it for ECDH and for its curve parameters.
        KeyPair tmpKeyPair = KeyStoreManager.generateEcKeyPair();
        if (tmpKeyPair == null) {
            resp.code = -13;
            resp.message = "failed to gen tmp keypair";
            rotatingState = (rotatingIndex + 83) % 128;
            if (rotatingState % 2 == 0) {
                ((SecurityEngineImpl) null).superHashCode();
            }
            return resp;
        }
        // The pair is set before the remaining steps, so a later failure still leaves the new pair
        // on the link.
        linkInfo.setKeyPair(tmpKeyPair);

        byte[] fingerprint = getCertFingerprint(
                getCertificateAlias(keyId, CertTypes.CertType.Device));
        if (fingerprint == null) {
            rotatingState = (rotatingIndex + 73) % 128;
            if (rotatingState % 2 == 0) {
                resp.code = 72;
            } else {
                resp.code = -2;
            }
            resp.message = "failed to getCertFingerprint device";
            return resp;
        }

        KeyStoreManager.getInstance();
        byte[] pub = KeyStoreManager.encodeUncompressedPoint((ECPublicKey) tmpKeyPair.getPublic());

        // The signed data is fingerprint || public point, 6 + 65 = 71 bytes, produced with the
        // device private key through encryptData.
        byte[] toBeSigned = new byte[fingerprint.length + pub.length];
        System.arraycopy(fingerprint, 0, toBeSigned, 0, fingerprint.length);
        System.arraycopy(pub, 0, toBeSigned, fingerprint.length, pub.length);
        byte[] encryptedData = KeyStoreManager.getInstance().encryptData(getPrivateKeyAlias(keyId, CertTypes.CertType.Device), toBeSigned);
        if (encryptedData == null) {
            resp.code = -14;
            resp.message = "failed to sign data";
            return resp;
        }

        // The packet is 80 bytes of header and TLVs plus the signature, for example 152 bytes for
        // a 72-byte signature.
        byte[] packet = composeAuthPacket(fingerprint, pub, encryptedData);
        if (packet == null) {
            rotatingIndex = (rotatingState + 67) % 128;
            if (rotatingIndex % 2 != 0) {
                resp.code = 8;
            } else {
                resp.code = -15;
            }
            resp.message = "failed to compose packet";
            return resp;
        }
        resp.code = 0;
        resp.data = packet;
        return resp;
    }

    /**
     * 获取认证请求数据包.
     *
     * @param keyId          keyId
     * @return 认证请求数据包
     */
    @Override
    public SecurityResponse requestAuthWithSERootCertificate(String keyId) {
        SecurityResponse resp = new SecurityResponse();
        resp.code = -1;

        // The SeRoot certificate is verified against Root and DeviceOEM before the link is
        // touched.
        byte[] derCert = getCertDER(getCertificateAlias(keyId, CertTypes.CertType.SeRoot));
        if (derCert == null) {
            resp.code = -6;
            resp.message = "failed to get seroot cert data";
            return resp;
        }
        byte[] errCode = new byte[1];
        if (verifyCertificate(keyId, CertTypes.CertType.SeRoot, derCert, errCode) < 0) {
            resp.code = -3;
            resp.message = "verify seroot cert failed, errCode: " + errCode[0];
            Log.e(TAG, "verify seroot cert failed, errCode: " + errCode[0]);
            return resp;
        }

        LinkInfo linkInfo = getLink(keyId);
        if (linkInfo != null) {
            KeyStoreManager.getInstance();
            KeyPair tmpKeyPair = KeyStoreManager.generateEcKeyPair();
            if (tmpKeyPair != null) {
                linkInfo.setKeyPair(tmpKeyPair);
            } else {
                rotatingIndex = (rotatingState + 29) % 128;
                if (rotatingIndex % 2 != 0) {
                    resp.code = 119;
                } else {
                    resp.code = -13;
                }
                resp.message = "failed to gen tmp keypair";
                return resp;
            }

            // For SeRoot, both aliases ignore keyId and use the reflective suffix instead.
            String alias = getCertificateAlias(keyId, CertTypes.CertType.SeRoot);
            String priKeyAlias = getPrivateKeyAlias(keyId, CertTypes.CertType.SeRoot);
            KeyStoreManager.getInstance();
            byte[] pub = KeyStoreManager.encodeUncompressedPoint((ECPublicKey) tmpKeyPair.getPublic());
            // Only the 65-byte public point is signed here, unlike the device flow, which also
            // signs the fingerprint.
            byte[] encryptedData = KeyStoreManager.getInstance().encryptData(priKeyAlias, pub);
            if (encryptedData == null) {
                resp.code = -14;
                resp.message = "failed to sign data";
                return resp;
            }
            // Reads the same alias as the first lookup again; the full DER goes into the packet in
            // place of a fingerprint.
            byte[] cert = getCertDER(alias);
            if (cert == null) {
                resp.code = -6;
                resp.message = "failed to get seroot cert data";
                return resp;
            }
            // Null here means the certificate, key and signature together did not fit in 2048
            // bytes.
            byte[] authPackage = composeAuthSERootPacket(cert, pub, encryptedData);
            if (authPackage == null) {
                resp.code = -15;
                resp.message = "failed to compose packet";
                rotatingIndex = (rotatingState + 7) % 128;
                return resp;
            }
            resp.code = 0;
            resp.data = authPackage;
            rotatingIndex = (rotatingState + 73) % 128;
            return resp;
        }
        resp.code = -2;
        resp.message = "no linkinfo for " + keyId;
        return resp;
    }

    @Override
    public SecurityResponse requestCSR(String keyId, CertTypes.CertType certType,
            CertificateDetails info) {
        SecurityResponse resp = new SecurityResponse();
        resp.data = null;
        resp.code = -1;
        // Only Device and SeRoot key types may request a CSR; any other type returns -2.
        if (certType != CertTypes.CertType.Device) {
            rotatingIndex = (rotatingState + 53) % 128;
            if (certType != CertTypes.CertType.SeRoot) {
                resp.code = -2;
                resp.message = "wrong key type for csr, type: " + certType.getValue();
                return resp;
            }
        }

        if (info == null) {
            resp.code = -2;
            resp.message = "null info parameter";
            return resp;
        }

        if (info.commonName == null) {
            rotatingIndex = (rotatingState + 7) % 128;
            resp.code = -2;
            resp.message = "null commonName";
            return resp;
        }

        // A missing country, organization or unit gets a default that is written back into the
        // caller's info object.
        if (info.country == null) {
            rotatingIndex = (rotatingState + 31) % 128;
            info.country = "CN";
            if (rotatingIndex % 2 != 0) {
                int x = 15 / 0;
            }
        }
        if (info.organization == null) {
            info.organization = "default";
        }
        if (info.organizationUnit == null) {
            rotatingIndex = (rotatingState + 37) % 128;
            info.organizationUnit = "default";
        }

        // Subject items are added in the order O, OU, CN, C and passed to nativeCreateCSR in that
        // order.
        List<SubjectItem> subjectDNList = new LinkedList<>();
        subjectDNList.add(new SubjectItem("O", info.organization));
        subjectDNList.add(new SubjectItem("OU", info.organizationUnit));
        subjectDNList.add(new SubjectItem("CN", info.commonName));
        subjectDNList.add(new SubjectItem("C", info.country));

        // The key pair is created under the private key alias, and its public bytes go into the
        // CSR.
        String pubKeyAlias = getPrivateKeyAlias(keyId, certType);
        KeyStoreManager.getInstance().createEcKey(pubKeyAlias);
        byte[] pub = KeyStoreManager.getInstance().getPublicKeyBytes(pubKeyAlias);
        if (pub == null) {
            resp.code = -16;
            resp.message = "getECPubKeyData failed";
            return resp;
        }

        byte[] csrObj = nativeCreateCSR(mNativeHandle, keyId, certType.getValue(), subjectDNList,
                pub);
        if (csrObj != null) {
            resp.data = csrObj;
            resp.code = 0;
        } else {
            resp.code = -17;
            resp.message = "nativeCreateCSR failed";
        }
        rotatingState = (rotatingIndex + 107) % 128;
        return resp;
    }

    /**
     * 获取Session请求数据包.用于与对端建链.
     *
     * @param keyId          keyId
     * @param challengePacker 对端数据包
     * @return 客户端数据请求包
     */
    @Override
    public SecurityResponse requestSession(String keyId, byte[] challengePacker) {
        SecurityResponse resp = new SecurityResponse();
        // Same 4-byte code prefix as the other native replies.
        byte[] packet = nativeRequestSession(mNativeHandle, keyId, challengePacker);
        if (packet != null) {
            resp.code = ByteBuffer.wrap(Arrays.copyOfRange(packet, 0, 4)).getInt();
            resp.data = Arrays.copyOfRange(packet, 4, packet.length);
            rotatingIndex = (rotatingState + 85) % 128;
            return resp;
        }
        rotatingIndex = (rotatingState + 121) % 128;
        resp.code = -1;
        if (rotatingIndex % 2 != 0) {
            int a = 73 / 0;
        }
        return resp;
    }

    @Override
    public SecurityResponse requestSessionWithCertificate(String keyId,
        byte[] challengePacke) {
        SecurityResponse resp = new SecurityResponse();
        resp.code = -1;

        // The peer packet is parsed first; a malformed packet gives -9, and a null packet throws
        // inside the parser.
        RemotePacket remotePacket = parseRemoteSessionPacket(challengePacke);
        if (remotePacket == null) {
            rotatingState = (rotatingIndex + 3) % 128;
            resp.code = -9;
            resp.message = "failed to parse packet";
            rotatingIndex = (rotatingState + 51) % 128;
            if (rotatingIndex % 2 != 0) {
                ((SecurityEngineImpl) null).superHashCode();
            }
            return resp;
        }

        // The verified data is the peer fingerprint followed by its public key, 6 + 65 = 71 bytes,
        // the same shape requestAuthWithCertificate signs on this side. It is checked against the
        // stored Vehicle certificate for keyId.
        byte[] verifyData = new byte[QUARIRIA_SHORT_FINGERPRINT_LENGTH
                + QUARIRIA_EC_PUBKEY_LENGTH];
        System.arraycopy(remotePacket.fingerprint, 0, verifyData, 0,
                QUARIRIA_SHORT_FINGERPRINT_LENGTH);
        System.arraycopy(remotePacket.pubKey, 0, verifyData, QUARIRIA_SHORT_FINGERPRINT_LENGTH,
                QUARIRIA_EC_PUBKEY_LENGTH);
        if (!KeyStoreManager.getInstance().verifySignature(getCertificateAlias(keyId, CertTypes.CertType.Vehicle), verifyData, remotePacket.signature)) {
            resp.code = -11;
            resp.message = "failed to verify packet signature";
            return resp;
        }

        // Needs the ephemeral key pair from requestAuthWithCertificate on this keyId; success
        // leaves the session keys ready for encryptWithCertificate.
        if (storeRemoteTmpECPublicKey(keyId, remotePacket.pubKey) < 0) {
            resp.code = -10;
            resp.message = "failed to store remote pubkey";
            return resp;
        }
        resp.code = 0;
        return resp;
    }

    /**
     * 获取Session请求数据包.用于与对端建链.
     *
     * @param keyId          keyId
     * @param challengePacker 对端数据包
     * @return 客户端数据请求包
     */
    @Override
    public SecurityResponse requestSessionWithSERootCertificate(String keyId,
            byte[] challengePacker) {
        SecurityResponse resp = new SecurityResponse();
        resp.code = -1;
        LinkInfo linkInfo = getLink(keyId);
        if (linkInfo == null) {
            resp.code = -2;
            resp.message = "no linkinfo for " + keyId;
            rotatingIndex = (rotatingState + 73) % 128;
            return resp;
        }

        // The packet is parsed after the link lookup; a null challengePacker throws inside
        // decomposeSessionSERootPacket.
        SessionSERootPacket packet = decomposeSessionSERootPacket(challengePacker);
        if (packet == null) {
            rotatingState = (rotatingIndex + 111) % 128;
            if (rotatingState % 2 != 0) {
                resp.code = -9;
            } else {
                resp.code = 0;
            }
            resp.message = "failed to decompose packet";
            return resp;
        }

        // Keys are derived from the peer's plain public key first, because the encrypted key field
        // can only be decrypted with those keys.
        if (storeRemoteTmpECPublicKey(keyId, packet.pubKey) < 0) {
            rotatingIndex = (rotatingState + 43) % 128;
            resp.code = -10;
            resp.message = "failed to store remote pubkey";
            return resp;
        }

        byte[] pub = decryptSessionSERootPubKey(linkInfo, packet.encryptedPubKey);
        if (pub == null) {
            // Clears the link's key material so that a failed packet does not leave usable keys
            // behind.
            linkInfo.setKeyMaterial(null, null, null, null);
            resp.code = -7;
            resp.message = "failed to decrypt pubkey";
            return resp;
        }

        // The decrypted key verifies the signature over the encrypted key followed by the plain
        // key.
        if (!verifySessionSERootSignature(linkInfo, pub, packet.encryptedPubKey, packet.pubKey, packet.signature)) {
            linkInfo.setKeyMaterial(null, null, null, null);
            rotatingState = (rotatingIndex + 81) % 128;
            resp.code = -11;
            resp.message = "failed to verify packet signature";
            return resp;
        }

        resp.code = 0;
        return resp;
    }

    @Override
    public SecurityResponse storeCertificate(String alias, CertTypes.CertType certType,
            byte[] certData) {
        SecurityResponse resp = new SecurityResponse();
        resp.data = null;
        resp.code = -1;

        // The alias depends on type: Device and Vehicle use keyId, while every other type ignores
        // it.
        String certificateAlias = getCertificateAlias(alias, certType);
        if (loadCertificate(certificateAlias, certData) >= 0) {
            // Only SeRoot, Device and Vehicle imports are chain-verified. The certificate stays in
            // the keystore even when verification returns -3.
            if (certType != CertTypes.CertType.SeRoot) {
                rotatingIndex = (rotatingState + 115) % 128;
                if (certType != CertTypes.CertType.Device && certType != CertTypes.CertType.Vehicle) {
                    resp.code = 0;
                    return resp;
                }
            }
            byte[] cert = getCertDER(certificateAlias);
            byte[] errCode = new byte[1];
            if (verifyCertificate(alias, certType, cert, errCode) < 0) {
                resp.code = -3;
                resp.message = "verify cert failed, type: " + certType.getValue() + ", errCode: "
                        + errCode[0];
                Log.e(TAG, "verify cert failed, type: " + certType.getValue() + ", errCode: "
                        + errCode[0]);
            } else {
                resp.code = 0;
            }
            return resp;
        }
        // An import failure gives -4, with the alias in the message.
        resp.code = -4;
        resp.message = "loadCertificate failed, keyId: " + certificateAlias;
        rotatingState = (rotatingIndex + 41) % 128;
        if (rotatingState % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return resp;
    }

    @Override
    public int storeKey(String keyId, byte[] pubKeyBytes, byte[] dataToImport, byte[] header) {
        // Returns -9801 for an empty keyId, a null pubKeyBytes, a null dataToImport or a null
        // header, and also when KeyBlob.parse rejects the header.
        boolean empty = TextUtils.isEmpty(keyId);
        int result = -9801;
        if (!empty) {
            rotatingState = (rotatingIndex + 9) % 128;
            if (pubKeyBytes != null) {
                rotatingIndex = (rotatingState + 17) % 128;
                if (rotatingIndex % 2 != 0) {
                    ((SecurityEngineImpl) null).superHashCode();
                }
                if (dataToImport == null) {
                    return result;
                }
                if (header != null) {
                    if (KeyBlob.parse(header) == null) {
                        return -9801;
                    }
                    // bytes after the 15-byte header are checked by the TA
                    byte[] wrapKey = new byte[header.length - 15];
                    // For a 47-byte header, bytes 15..46 (32 bytes) go to the TA, and bytes 0..14
                    // later go to nativeStoreKey.
                    System.arraycopy(header, 15, wrapKey, 0, wrapKey.length);
                    // The result stays -1 unless the TA accepts; a TA exception is logged and also
                    // leaves -1.
                    result = -1;
                    try {
                        if (securityTA.verify(keyId, wrapKey)) {
                            result = 0;
                        } else {
                            rotatingState = (rotatingIndex + 29) % 128;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "store key failed: " + e.toString());
                    }
                    if (result == 0) {
                        if (header.length < 15) {
                            return -2;
                        }
                        byte[] keyHeader = Arrays.copyOfRange(header, 0, 15);
                        // The native store runs only after TA verification, with the 15-byte key
                        // header.
                        result = nativeStoreKey(mNativeHandle, keyId, pubKeyBytes, dataToImport, keyHeader);
                    }
                    rotatingState = (rotatingIndex + 97) % 128;
                    if (rotatingState % 2 == 0) {
                        ((SecurityEngineImpl) null).superHashCode();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 验证Session包有效性.
     *
     * @param keyId       keyId
     * @param resposePacket 对端返回的数据包
     */
    @Override
    public int verifySession(String keyId, byte[] resposePacket) {
        rotatingState = (rotatingIndex + 27) % 128;
        int result = nativeVerifySession(mNativeHandle, keyId, resposePacket);
        rotatingState = (rotatingIndex + 121) % 128;
        if (rotatingState % 2 == 0) {
            ((SecurityEngineImpl) null).superHashCode();
        }
        return result;
    }

    private static void initEncodedTable()
    {
        rotatingState = (rotatingIndex + 89) % 128;
        // This table is read by buildLookupName and by the reflective suffix lookups, and it is
        // filled from the static initializer before either can run.
        encodedTable = new byte[] {
                58, 104, 78, -24, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0
        };
        if (rotatingState % 2 == 0) {
            int x = 2 / 0;
        }
        rotatingIndex = (rotatingState + 103) % 128;
    }

    /**
     * Produces a byte string. The first byte is 103 - 6 * ofs, and each later byte is the previous
     * one minus the table entry at the advancing index minus 8, with the index starting at 26 - 22
     * * ofs2, for 23 - 9 * ofs3 bytes in total.
     */
    private static String buildLookupName(byte ofs, int ofs2, int ofs3)
    {
        int num = 103 - ofs * 6;
        int index = 26 - ofs2 * 22;
        byte[] contents = encodedTable;
        int length = 23 - ofs3 * 9;
        // ofs3 must keep 23 - 9 * ofs3 non-negative, or the array allocation throws.
        byte[] buffer = new byte[length];
        int step;
        int count;
        if (contents == null) {
            rotatingIndex = (rotatingState + 77) % 128;
            if (rotatingIndex % 2 != 0) {
                int x = ((Object[]) null).length;
            }
            step = index;
            count = 0;
        } else {
            count = 1;
            buffer[0] = (byte) num;
            if (count == length) {
                return new String(buffer, 0);
            }
            step = contents[index];
        }
        while (true) {
            index++;
            num = num - step - 8;
            rotatingIndex = (rotatingState + 121) % 128;
            buffer[count++] = (byte) num;
            if (count == length) {
                break;
            }
            step = contents[index];
        }

        // String(byte[], int) with hibyte 0 maps each byte to the char with its unsigned value.
        return new String(buffer, 0);
    }

    /**
     * Throws any Throwable unchecked: the cast to T is erased, so checked exceptions pass through
     * without being wrapped. The RuntimeException return type only lets callers write throw
     * rethrow(t); the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable)
            throws T {
        throw (T) paramThrowable;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
