package com.quariria.security.interpreter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProtection;
import android.security.keystore.WrappedKeyEntry;
import android.util.Base64;
import android.util.Log;

import com.cipher.runtime.CharCipher;
import com.loader.resource.ResourceLoader;
import com.quariria.security.attestation.AttestationResult;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1Sequence;

public class KeyStoreManager {
    
    private static int decodeOffset = 0;
    private static byte[] decodeTable = null;
    private static int[] cipherKey;
    
    private static String logTag;

    private static volatile KeyStoreManager instance;
    // Counters that drive the opaque branches throughout this class.
    private static int counterA = 1;
    private static int counterB;

    static {
        initCipherKey();
        initDecodeTable();
        
        logTag = "TKeyStore";
        int i = counterA + 47;
        counterB = i % 128;
        if (i % 2 != 0) {
            try {
                int i2 = 21 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    private KeyStore keyStore;
    private KeyStoreProvider backend;

    private KeyStoreManager() {
        initBackend();
    }

    public static KeyStoreManager getInstance() {
        if (instance == null) {
            synchronized (KeyStoreManager.class) {
                if (instance == null) {
                    instance = new KeyStoreManager();
                }
            }
        }
        return instance;
    }

    private void initBackend() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            if (Build.VERSION.SDK_INT >= 28) {
                backend = new KeyStoreCertProvider(keyStore);
            } else {
                backend = new KeyStoreEntryProvider(keyStore);
            }
        } catch (Exception e) {
            Log.e(logTag, e.toString());
            return;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            int i = counterA + 117;
            counterB = i % 128;
        } else {
            int i2 = counterB + 9;
            counterA = i2 % 128;
            if (i2 % 2 == 0) {
                try {
                    int hashCode = ((Object[]) null).hashCode();
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
    }

    @TargetApi(28)
    private static boolean canGenerateWrapKey() {
        KeyPair keyPair;
        try {
            KeyPairGenerator instance = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            instance.initialize(new KeyGenParameterSpec.Builder("test_wrap_key", 32).setEncryptionPaddings("OAEPPadding").setBlockModes("ECB").setDigests("SHA-1", decodeKeyString(new int[]{-1351303062, -1206411637, 2074202425, -1729818319}, 7).intern(), "SHA-512").build());
            keyPair = instance.generateKeyPair();
            if (keyPair == null) {
                return false;
            }
            if (keyPair.getPrivate() == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        int i = counterB + 29;
        counterA = i % 128;
        if (i % 2 != 0) {
            if (keyPair.getPublic() == null) {
                return false;
            }
        } else {
            try {
                PublicKey publicKey = keyPair.getPublic();
                int i2 = 88 / 0;
                if (publicKey == null) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
        int i3 = counterA + 47;
        counterB = i3 % 128;
        if (i3 % 2 == 0) {
            return true;
        }
        try {
            int i4 = 81 / 0;
            return true;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final KeyPair createWrapKeyPair(Context context, String str, byte[] bArr) {
        try {
            int i = counterB + 37;
            counterA = i % 128;
            try {
                if (hasKey(str)) {
                    return getKeyPair(str);
                }
                KeyPairGenerator instance = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                boolean z;
                try {
                    z = (Boolean) ((Class<?>) ResourceLoader.resolve('\u0000', 31, 0)).getMethod("O00000oO", Context.class).invoke(null, context);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                int i3 = 3;
                if (Build.VERSION.SDK_INT >= 28) {
                    int i4 = counterA + 15;
                    counterB = i4 % 128;
                    if (canGenerateWrapKey()) {
                        i3 = 35;
                    }
                }
                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(str, i3).setEncryptionPaddings("OAEPPadding").setBlockModes("ECB").setDigests("SHA-1", decodeKeyString(new int[]{-1351303062, -1206411637, 2074202425, -1729818319}, 7).intern(), "SHA-512");
                if (Build.VERSION.SDK_INT >= 28) {
                    builder.setIsStrongBoxBacked(z);
                }
                if (Build.VERSION.SDK_INT >= 24) {
                    int i5 = counterB + 51;
                    counterA = i5 % 128;
                    if (bArr != null) {
                        int i6 = counterB + 101;
                        counterA = i6 % 128;
                        if (i6 % 2 != 0) {
                            builder.setAttestationChallenge(bArr);
                        } else {
                            builder.setAttestationChallenge(bArr);
                            int hashCode = ((Object[]) null).hashCode();
                        }
                    }
                }
                instance.initialize(builder.build());
                KeyPair generateKeyPair = instance.generateKeyPair();
                byte[] encoded = generateKeyPair.getPublic().getEncoded();
                Log.d(logTag, "public key is " + Base64.encodeToString(encoded, 0));
                Log.d(logTag, "createWrapKeyPair >> PrivateKey:" + generateKeyPair.getPrivate().toString() + ", PublicKey:" + generateKeyPair.getPublic().toString());
                return generateKeyPair;
            } catch (Exception e) {
                backend.logException(e);
                return null;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final int createEcKey(String str) {
        try {
            if (hasKey(str)) {
                getKeyStore().deleteEntry(str);
            }
            KeyPairGenerator instance = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
            instance.initialize(new KeyGenParameterSpec.Builder(str, 12).setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1")).setDigests(decodeKeyString(new int[]{-1351303062, -1206411637, 2074202425, -1729818319}, 7).intern(), "SHA-384").build());
            instance.generateKeyPair();
        } catch (Exception e) {
            Log.e(logTag, e.toString());
            return -1;
        }
        int i2 = counterB + 75;
        counterA = i2 % 128;
        counterB = (counterA + 115) % 128;
        return 0;
    }

    public final KeyStore getKeyStore() {
        if (keyStore == null) {
            int i = counterB + 3;
            counterA = i % 128;
            if (i % 2 == 0) {
                initBackend();
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable th) {
                    throw th;
                }
            } else {
                initBackend();
            }
        }
        KeyStore store = keyStore;
        int i3 = counterA + 31;
        counterB = i3 % 128;
        return store;
    }

    public final Certificate[] getCertificateChain(String str) {
        int i = counterA + 117;
        counterB = i % 128;
        int i2 = i % 2;
        Certificate[] certificateChain;
        try {
            certificateChain = keyStore.getCertificateChain(str);
        } catch (Exception e) {
            return null;
        }
        int i3 = counterA + 21;
        counterB = i3 % 128;
        if (i3 % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
                return certificateChain;
            } catch (Throwable th) {
                throw th;
            }
        }
        return certificateChain;
    }

    public final Certificate getCertificate(String str) {
        Certificate certificate;
        int i = counterA + 103;
        counterB = i % 128;
        if (i % 2 != 0) {
            certificate = backend.getCertificate(str);
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            certificate = backend.getCertificate(str);
        }
        int i2 = counterB + 119;
        counterA = i2 % 128;
        if (i2 % 2 == 0) {
            try {
                int i3 = 13 / 0;
                return certificate;
            } catch (Throwable th2) {
                throw th2;
            }
        }
        return certificate;
    }

    public static byte[] aesWrapCrypt(byte[] bArr, byte[] bArr2, byte[] bArr3, boolean z) {
        try {
            byte[] bArr4;
            int i = counterB + 29;
            counterA = i % 128;
            int i2 = i % 2;
            if (z) {
                int i3 = counterA + 43;
                counterB = i3 % 128;
                if (i3 % 2 != 0) {
                    bArr4 = padBlock(bArr);
                    try {
                        int hashCode = ((Object[]) null).hashCode();
                    } catch (Throwable th) {
                        throw th;
                    }
                } else {
                    bArr4 = padBlock(bArr);
                }
            } else {
                bArr4 = bArr;
            }
            int mode = !z ? 2 : 1;
            byte[] bArr5;
            try {
                String intern = decodeKeyString(new int[]{-644307538, -2094454260, 1253402681, -283681052, 769576135, 666154322, 1023667934, 707027841, -1893729257, -1959409115}, 17).intern();
                Object cipher;
                try {
                    cipher = Class.forName(decodeLookupString((byte) (decodeOffset & 0xbf), decodeTable[8], decodeTable[4])).getMethod(decodeLookupString(44, decodeTable[6], decodeTable[15]), String.class).invoke(null, intern);
                } catch (Throwable th2) {
                    Throwable cause = th2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th2;
                }
                SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, "AES");
                int i4 = counterB + 47;
                counterA = i4 % 128;
                Object ivParameterSpec;
                try {
                    Object[] objArr = {bArr3};
                    ivParameterSpec = Class.forName(decodeLookupString((byte) (decodeTable[10] - 1), decodeTable[45], decodeTable[4])).getDeclaredConstructor(byte[].class).newInstance(objArr);
                } catch (Throwable th3) {
                    Throwable cause2 = th3.getCause();
                    if (cause2 != null) {
                        throw cause2;
                    }
                    throw th3;
                }
                int i5 = counterA + 91;
                counterB = i5 % 128;
                try {
                    Object[] objArr2 = new Object[3];
                    objArr2[2] = ivParameterSpec;
                    objArr2[1] = secretKeySpec;
                    objArr2[0] = mode;
                    Class.forName(decodeLookupString((byte) (decodeOffset & 0xbf), decodeTable[8], decodeTable[4])).getMethod(decodeLookupString((byte) decodeTable[31], decodeTable[4], decodeTable[30]), Integer.TYPE, Key.class, AlgorithmParameterSpec.class).invoke(cipher, objArr2);
                } catch (Throwable th4) {
                    Throwable cause3 = th4.getCause();
                    if (cause3 != null) {
                        throw cause3;
                    }
                    throw th4;
                }
                try {
                    Object[] objArr3 = {bArr4};
                    bArr5 = (byte[]) Class.forName(decodeLookupString((byte) (decodeOffset & 0xbf), decodeTable[8], decodeTable[4])).getMethod(decodeLookupString((byte) (decodeOffset & 0x1e8), decodeTable[15], decodeTable[41]), byte[].class).invoke(cipher, objArr3);
                } catch (Throwable th5) {
                    Throwable cause4 = th5.getCause();
                    if (cause4 != null) {
                        throw cause4;
                    }
                    throw th5;
                }
            } catch (Exception e) {
                Log.e(logTag, e.toString());
                return null;
            }
            int i6 = counterB + 89;
            counterA = i6 % 128;
            if (bArr5 == null) {
                int i7 = counterB + 115;
                counterA = i7 % 128;
                if (i7 % 2 == 0) {
                    try {
                        int i8 = 62 / 0;
                        return null;
                    } catch (Throwable th6) {
                        throw th6;
                    }
                }
                return null;
            }
            return !z ? stripPadding(bArr5) : bArr5;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final boolean hasKey(String str) {
        int i = counterB + 105;
        counterA = i % 128;
        int i2 = i % 2;
        boolean containsKey = backend.containsKey(str);
        int i3 = counterA + 113;
        counterB = i3 % 128;
        if (i3 % 2 == 0) {
            return containsKey;
        }
        try {
            int i4 = 47 / 0;
            return containsKey;
        } catch (Throwable th) {
            throw th;
        }
    }

    @TargetApi(28)
    public final void importWrappedKey(Context context, byte[] bArr, String str, String str2) throws Exception {
        int i = counterA + 49;
        counterB = i % 128;
        if (i % 2 != 0 ? Build.VERSION.SDK_INT < 35 : Build.VERSION.SDK_INT < 28) {
            int i2 = counterB + 107;
            counterA = i2 % 128;
            if (i2 % 2 == 0) {
                try {
                    int i3 = 9 / 0;
                    return;
                } catch (Throwable th) {
                    throw th;
                }
            }
            return;
        }
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(str, 32).setEncryptionPaddings("OAEPPadding").setBlockModes("ECB").setDigests("SHA-1", decodeKeyString(new int[]{-1351303062, -1206411637, 2074202425, -1729818319}, 7).intern(), "SHA-512");
        boolean hasSystemFeature = context.getPackageManager().hasSystemFeature("android.hardware.strongbox_keystore");
        if (Build.VERSION.SDK_INT >= 28 && hasSystemFeature) {
            int i4 = counterB + 109;
            counterA = i4 % 128;
            builder.setIsStrongBoxBacked(true);
        }
        getKeyStore().setEntry(str2, new WrappedKeyEntry(bArr, str, "RSA/ECB/OAEPPadding", builder.build()), null);
    }

    public final void createSecretKey(String str) {
        try {
            if (hasKey(str)) {
                int i = counterA + 15;
                counterB = i % 128;
                if (i % 2 == 0) {
                    return;
                }
                try {
                    int i2 = 51 / 0;
                    return;
                } catch (Throwable th2) {
                    throw th2;
                }
            }
            Log.d(logTag, "createSecretKey start");
            int i3 = counterB + 85;
            counterA = i3 % 128;
            try {
                Object generator;
                try {
                    generator = Class.forName(decodeLookupString(decodeTable[21], (byte) -decodeTable[9], decodeTable[4])).getMethod(decodeLookupString(44, decodeTable[6], decodeTable[15]), String.class, String.class).invoke(null, "AES", "AndroidKeyStore");
                } catch (Throwable th3) {
                    Throwable cause = th3.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th3;
                }
                KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(str, 3).setBlockModes("CBC").setEncryptionPaddings("NoPadding").setRandomizedEncryptionRequired(false).build();
                int i4 = counterB + 37;
                counterA = i4 % 128;
                try {
                    Class.forName(decodeLookupString(decodeTable[21], (byte) -decodeTable[9], decodeTable[4])).getMethod(decodeLookupString(decodeTable[31], decodeTable[4], decodeTable[30]), AlgorithmParameterSpec.class).invoke(generator, spec);
                } catch (Throwable th4) {
                    Throwable cause2 = th4.getCause();
                    if (cause2 != null) {
                        throw cause2;
                    }
                    throw th4;
                }
                Object generateKey;
                try {
                    generateKey = Class.forName(decodeLookupString(decodeTable[21], (byte) -decodeTable[9], decodeTable[4])).getMethod(decodeLookupString((byte) -decodeTable[30], decodeTable[6], decodeTable[15])).invoke(generator);
                } catch (Throwable th5) {
                    Throwable cause3 = th5.getCause();
                    if (cause3 != null) {
                        throw cause3;
                    }
                    throw th5;
                }
                Log.d(logTag, "createSecretKey result ".concat(String.valueOf(generateKey)));
            } catch (Exception e) {
                backend.logException(e);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static KeyPair generateEcKeyPair() {
        KeyPair keyPair;
        try {
            KeyPairGenerator instance = KeyPairGenerator.getInstance("EC", "AndroidOpenSSL");
            instance.initialize(new ECGenParameterSpec("secp256r1"));
            keyPair = instance.generateKeyPair();
        } catch (Exception e) {
            Log.e(logTag, e.toString());
            return null;
        }
        int i = counterB + 25;
        counterA = i % 128;
        int i2 = i % 2;
        return keyPair;
    }

    public final byte[] getPublicKeyBytes(String str) {
        byte[] encodeUncompressedPoint;
        try {
            PublicKey publicKey = backend.getPublicKey(str);
            if (publicKey == null) {
                counterA = (counterB + 75) % 128;
                return null;
            }
            encodeUncompressedPoint = encodeUncompressedPoint((ECPublicKey) publicKey);
        } catch (Exception e) {
            return null;
        }
        int i = counterB + 85;
        counterA = i % 128;
        return encodeUncompressedPoint;
    }

    public static byte[] encodeUncompressedPoint(ECPublicKey eCPublicKey) {
        int bitLength = (eCPublicKey.getParams().getOrder().bitLength() + 8 - 1) / 8;
        byte[] bArr = new byte[(bitLength * 2) + 1];
        bArr[0] = 4;
        byte[] byteArray = eCPublicKey.getW().getAffineX().toByteArray();
        if (byteArray.length <= bitLength) {
            System.arraycopy(byteArray, 0, bArr, (bitLength + 1) - byteArray.length, byteArray.length);
        } else {
            if (byteArray.length != bitLength + 1 || byteArray[0] != 0) {
                throw new IllegalStateException("x value is too large");
            }
            int i3 = counterA + 47;
            counterB = i3 % 128;
            if (i3 % 2 != 0) {
                System.arraycopy(byteArray, 0, bArr, 0, bitLength);
            } else {
                System.arraycopy(byteArray, 1, bArr, 1, bitLength);
            }
        }
        int offset = bitLength + 1;
        byte[] byteArray2 = eCPublicKey.getW().getAffineY().toByteArray();
        if (byteArray2.length > bitLength) {
            if (byteArray2.length == offset) {
                int i4 = counterB + 9;
                counterA = i4 % 128;
                if (byteArray2[0] == 0) {
                    System.arraycopy(byteArray2, 1, bArr, offset, bitLength);
                    return bArr;
                }
            }
            throw new IllegalStateException("y value is too large");
        }
        System.arraycopy(byteArray2, 0, bArr, offset + bitLength - byteArray2.length, byteArray2.length);
        int i5 = counterA + 83;
        counterB = i5 % 128;
        return bArr;
    }

    public final boolean importAesKey(String str, byte[] bArr) {
        try {
            getKeyStore().setEntry(str, new KeyStore.SecretKeyEntry(new SecretKeySpec(bArr, "AES")), new KeyProtection.Builder(3).setBlockModes("CBC").setEncryptionPaddings("NoPadding").setRandomizedEncryptionRequired(false).build());
        } catch (Exception e) {
            Log.e(logTag, "import key failed: " + e.toString());
            return false;
        }
        int i = counterA + 125;
        counterB = i % 128;
        return true;
    }

    public static byte[] sha256(byte[] bArr) {
        byte[] bArr2;
        int i = counterA + 29;
        counterB = i % 128;
        boolean z = i % 2 != 0;
        try {
            if (z) {
                bArr2 = MessageDigest.getInstance("SHA256").digest(bArr);
                try {
                    int hashCode = ((Object[]) null).hashCode();
                } catch (Throwable th) {
                    throw th;
                }
            } else {
                bArr2 = MessageDigest.getInstance("SHA256").digest(bArr);
            }
        } catch (Exception e) {
            Log.e(logTag, e.toString());
            return null;
        }
        int i2 = counterA + 23;
        counterB = i2 % 128;
        if (i2 % 2 != 0) {
            try {
                int i3 = 60 / 0;
                return bArr2;
            } catch (Throwable th2) {
                throw th2;
            }
        }
        return bArr2;
    }

    public final KeyPair getKeyPair(String str) throws KeyStoreException {
        int i = counterA + 91;
        counterB = i % 128;
        boolean z = i % 2 != 0;
        KeyPair keyPair;
        try {
            KeyStore.Entry entry = getKeyStore().getEntry(str, null);
            if (z) {
                int i2 = 58 / 0;
            }
            if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
                throw new KeyStoreException("Not an instance of a PrivateKeyEntry");
            }
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) entry;
            keyPair = new KeyPair(privateKeyEntry.getCertificate().getPublicKey(), privateKeyEntry.getPrivateKey());
        } catch (Exception e) {
            backend.logException(e);
            throw new KeyStoreException(e.getMessage());
        }
        int i3 = counterB + 63;
        counterA = i3 % 128;
        if (i3 % 2 == 0) {
            try {
                int hashCode = ((Object[]) null).hashCode();
                return keyPair;
            } catch (Throwable th) {
                throw th;
            }
        }
        return keyPair;
    }

    public final boolean verifySignature(String str, byte[] bArr, byte[] bArr2) {
        int i = counterB + 43;
        counterA = i % 128;
        int i2 = i % 2;
        boolean verify = backend.verify(str, bArr, bArr2);
        int i3 = counterA + 5;
        counterB = i3 % 128;
        if (i3 % 2 != 0) {
            try {
                int i4 = 86 / 0;
                return verify;
            } catch (Throwable th) {
                throw th;
            }
        }
        return verify;
    }

    public static byte[] deriveEcdhSecret(PrivateKey privateKey, PublicKey publicKey) {
        int i = counterB + 71;
        counterA = i % 128;
        int i2 = i % 2;
        byte[] generateSecret;
        try {
            KeyAgreement instance = KeyAgreement.getInstance("ECDH");
            instance.init(privateKey);
            instance.doPhase(publicKey, true);
            generateSecret = instance.generateSecret();
        } catch (Exception e) {
            Log.e(logTag, e.toString());
            return null;
        }
        int i3 = counterB + 47;
        counterA = i3 % 128;
        if (i3 % 2 == 0) {
            try {
                int hashCode = ((Object[]) null).hashCode();
                return generateSecret;
            } catch (Throwable th) {
                throw th;
            }
        }
        return generateSecret;
    }

    public final byte[] encryptData(String str, byte[] bArr) {
        int i = counterB + 97;
        counterA = i % 128;
        int i2 = i % 2;
        byte[] sign = backend.sign(str, bArr);
        int i3 = counterB + 17;
        counterA = i3 % 128;
        if (i3 % 2 == 0) {
            try {
                int hashCode = ((Object[]) null).hashCode();
                return sign;
            } catch (Throwable th) {
                throw th;
            }
        }
        return sign;
    }

    // Decodes an obfuscated string constant, four characters per block.
    private static String decodeKeyString(int[] iArr, int i) {
        char[] cArr;
        char[] block;
        int i2 = counterA + 61;
        counterB = i2 % 128;
        if (i2 % 2 == 0) {
            block = new char[4];
            cArr = new char[(iArr.length << 1)];
        } else {
            block = new char[2];
            cArr = new char[(iArr.length >> 0)];
        }
        int[] iArr2 = (int[]) cipherKey.clone();
        int i3 = 0;
        while (i3 < iArr.length) {
            block[0] = (char) (iArr[i3] >> 16);
            block[1] = (char) iArr[i3];
            int i4 = i3 + 1;
            block[2] = (char) (iArr[i4] >> 16);
            block[3] = (char) iArr[i4];
            CharCipher.process(block, iArr2, false);
            int i5 = i3 << 1;
            cArr[i5] = block[0];
            cArr[i5 + 1] = block[1];
            cArr[i5 + 2] = block[2];
            cArr[i5 + 3] = block[3];
            i3 += 2;
            counterA = (counterB + 63) % 128;
        }
        return new String(cArr, 0, i);
    }

    public final boolean verifySignatureWithKey(PublicKey publicKey, byte[] bArr, byte[] bArr2) {
        boolean verified;
        int i = counterB + 37;
        counterA = i % 128;
        if (i % 2 == 0) {
            verified = backend.verifySignature(publicKey, bArr, bArr2);
            try {
                int i2 = 84 / 0;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            verified = backend.verifySignature(publicKey, bArr, bArr2);
        }
        int i3 = counterA + 57;
        counterB = i3 % 128;
        if (i3 % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
                return verified;
            } catch (Throwable th2) {
                throw th2;
            }
        }
        return verified;
    }

    public static byte[] hmacSha256(byte[] bArr, byte[] bArr2) {
        byte[] doFinal;
        try {
            Mac instance = Mac.getInstance("HmacSHA256");
            instance.init(new SecretKeySpec(bArr2, "HmacSHA256"));
            doFinal = instance.doFinal(bArr);
        } catch (Exception e) {
            Log.e(logTag, e.toString());
            return null;
        }
        int i = counterA + 23;
        counterB = i % 128;
        return doFinal;
    }

    // Removes the trailing 0x80 marker and everything after it.
    private static byte[] stripPadding(byte[] bArr) {
        int i = counterB + 23;
        counterA = i % 128;
        int i2 = i % 2;
        int length = bArr.length - 1;
        int i3 = counterB + 111;
        while (true) {
            counterA = i3 % 128;
            if (bArr[length] == Byte.MIN_VALUE) {
                break;
            }
            int i5 = counterB + 9;
            counterA = i5 % 128;
            if (length <= 0) {
                break;
            }
            counterA = (counterB + 29) % 128;
            length--;
            i3 = counterB + 23;
        }
        if (length <= 0) {
            return null;
        }
        return Arrays.copyOf(bArr, length);
    }

    // Appends a 0x80 marker and zero fill up to the 16-byte block size.
    private static byte[] padBlock(byte[] bArr) {
        int length = 16;
        if (bArr.length % 16 != 0) {
            int i = counterB + 89;
            counterA = i % 128;
            if (i % 2 == 0) {
                length = ((bArr.length - 36 + 0) >>> 2) + bArr.length;
            } else {
                length = (((bArr.length / 16) + 1) << 4) - bArr.length;
            }
            counterB = (counterA + 91) % 128;
        }
        byte[] bArr2 = new byte[(length + bArr.length)];
        System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
        bArr2[bArr.length] = Byte.MIN_VALUE;
        return bArr2;
    }

    public static ECPublicKey decodePublicKey(byte[] bArr, ECParameterSpec eCParameterSpec) throws Exception {
        int i2 = counterB + 121;
        counterA = i2 % 128;
        if (i2 % 2 != 0 ? bArr[0] != 4 : bArr[1] != 5) {
            throw new IllegalArgumentException("Invalid uncompressedPoint encoding, no uncompressed point indicator");
        }
        int bitLength = (eCParameterSpec.getOrder().bitLength() + 8 - 1) / 8;
        if (bArr.length != (bitLength * 2) + 1) {
            throw new IllegalArgumentException("Invalid uncompressedPoint encoding, not the correct size");
        }
        ECPoint eCPoint = new ECPoint(new BigInteger(1, Arrays.copyOfRange(bArr, 1, bitLength + 1)), new BigInteger(1, Arrays.copyOfRange(bArr, bitLength + 1, bitLength + 1 + bitLength)));
        ECPublicKey publicKey = (ECPublicKey) KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(eCPoint, eCParameterSpec));
        int i3 = counterB + 107;
        counterA = i3 % 128;
        int i4 = i3 % 2;
        return publicKey;
    }

    public static AttestationResult toCertificateInfo(Certificate certificate) {
        AttestationResult attestationResult;
        try {
            ASN1Sequence sequence = AttestationResult.extractSequence((X509Certificate) certificate);
            attestationResult = new AttestationResult(sequence);
        } catch (Exception e) {
            return null;
        }
        int i = counterA + 73;
        counterB = i % 128;
        return attestationResult;
    }

    public final int importCertificate(String str, byte[] bArr) {
        try {
            getKeyStore().setCertificateEntry(str, CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(bArr)));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        int i = counterA + 35;
        counterB = i % 128;
        if (i % 2 == 0) {
            return 0;
        }
        try {
            int length = ((Object[]) null).length;
            return 0;
        } catch (Throwable th) {
            throw th;
        }
    }

    // Decodes an obfuscated lookup name from the decode table.
    private static String decodeLookupString(int i, short s, short s2) {
        int i3 = i + 4;
        int length = s + 4;
        byte[] table = decodeTable;
        int i2 = 106 - s2;
        byte[] bytes = new byte[length];
        int i4;
        if (table != null) {
            i4 = 0;
        } else {
            counterA = (counterB + 3) % 128;
            i4 = 0;
            i2 = length - i2 - 2;
        }
        while (true) {
            int next = i4 + 1;
            bytes[i4] = (byte) i2;
            i3++;
            if (next == length) {
                return new String(bytes, 0);
            }
            byte b = table[i3];
            counterB = (counterA + 41) % 128;
            i4 = next;
            i2 = i2 - b - 2;
        }
    }


    static void initCipherKey() {
        cipherKey = new int[]{-1811810349, -64674522, 735697920, 316619766, 1684669240, 661586339, 419305496, 1517926748, -1621862690, 2027489541, 902306786, -233609480, 1829078276, 247986143, 494316244, -609159762, 419030848, 1158182336};
    }

    private static void initDecodeTable() {
        int offset;
        int i = counterA + 65;
        counterB = i % 128;
        if (i % 2 == 0) {
            decodeTable = new byte[]{35, -55, -86, -78, 0, -11, 7, -15, 15, -21, 13, 24, -28, -22, -7, 3, -13, 7, -23, 19, -25, 72, -55, -17, -9, 7, -6, 3, 63, -71, 1, 9, 0, 51, -29, -47, 36, -19, -19, 15, -14, 6, -17, 13, -15, 29, -31, 9, 0, 0, -17, 41, -39, -7, -3, 17, -15, 9, -4, 7, -23, 19, -25, 72, -55, -17, -9, 7, -6, 3, 63, -23, -40, -9, 6, 1, -15, 7, -23, 19, -25, 72, -55, -17, -9, 7, -6, 3, 63, -31, -28, -22, 48, -32, -11, 7, -15, 15, -21, 3, -5, -13, 39, -37, -7, 11, -13};
            offset = 118;
        } else {
            decodeTable = new byte[]{35, -55, -86, -78, 0, -11, 7, -15, 15, -21, 13, 24, -28, -22, -7, 3, -13, 7, -23, 19, -25, 72, -55, -17, -9, 7, -6, 3, 63, -71, 1, 9, 0, 51, -29, -47, 36, -19, -19, 15, -14, 6, -17, 13, -15, 29, -31, 9, 0, 0, -17, 41, -39, -7, -3, 17, -15, 9, -4, 7, -23, 19, -25, 72, -55, -17, -9, 7, -6, 3, 63, -23, -40, -9, 6, 1, -15, 7, -23, 19, -25, 72, -55, -17, -9, 7, -6, 3, 63, -31, -28, -22, 48, -32, -11, 7, -15, 15, -21, 3, -5, -13, 39, -37, -7, 11, -13};
            offset = 39;
        }
        decodeOffset = offset;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
