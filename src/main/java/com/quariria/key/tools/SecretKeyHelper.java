/*
 * Derives a secret key string for the running app. It SHA-256-hashes a value obtained reflectively
 * from the package manager. The first 10 hex characters of that hash choose a built-in encoded
 * value, with the DK_SecretKey manifest meta-data as fallback. The encoded value goes to decrypt,
 * keyed by the hash's first 16 characters. Names for the reflective calls are rebuilt at run time
 * by decodeChars and decodeName from static tables, so the static initializer must fill those
 * tables first. The two static counters are stepped modulo 128 throughout, and their parity picks
 * branches.
 */
package com.quariria.key.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.util.encoders.Hex;

import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.spec.SecretKeySpec;

@Deprecated
public class SecretKeyHelper {
    /**
     * Used only as the constructor argument of the parameter object that decrypt builds
     * reflectively. It is set once in the static block.
     */
    private static final byte[] iv;
    /**
     * Read by decodeChars, which walks it downwards from an index computed out of its arguments
     * plus indexOffset.
     */
    private static byte[] byteTable;
    private static short[] shortTable;
    /**
     * Read by decodeName for its per-step deltas. At the call sites, its entries also serve as the
     * start, length and seed arguments of decodeName itself.
     */
    private static byte[] encodedBytes;
    /**
     * indexOffset and keyOffset are added to the large constants passed into decodeChars, so that
     * the sums land on a usable table index and character code.
     */
    private static int indexOffset;
    private static int keyOffset;
    private static int shiftKey;
    /**
     * Caches the result of getSecretKey. Because an empty value fails the cache check, an empty
     * result is recomputed on the next call.
     */
    private static String sdkSecretKey;

    // step counters that drive the obfuscated branch choices
    private static int primaryCounter = 1;
    private static int secondaryCounter;

    /**
     * Maps the first 10 characters of the signature hash to a hex-encoded value that decrypt turns
     * into the key.
     */
    private static final HashMap<String, String> secretKeyList;

    static {
        // These two calls must come first, because every later name lookup reads the tables they
        // fill.
        init();
        initByteTable();
        iv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        secretKeyList = new HashMap<>();
        secretKeyList.put("A4829AC912", "31d0eef952e43f0134ef9eded65581fa16f17f920745f9ecc75fff29464b69a5");
        secretKeyList.put("D704DC8E16", "6adef2fbe2453d33e035a096c1c44d93b132ec81093a7a697b553b6b73cca6cc");
        secretKeyList.put("105716FB43", "c2a9dca3b61806c00636959079eed593e66579739debdc98450ca9df14271c27");
        int step = primaryCounter + 67;
        secondaryCounter = step % 128;
        if (step % 2 != 0) {
            ((SecretKeyHelper) null).superHashCode();
        }
    }

    /**
     * Sets the decodeChars tables and offsets. shiftKey is added both to the requested length and
     * to any length read from byteTable.
     */
    static void init() {
        indexOffset = -1256897681;
        keyOffset = -1194657822;
        byteTable = new byte[]{-45, -60, -52, -71, -45, -38, -82, -60, -52, -68, -50, -56, -41, -24, -121, -61, 8, -128, -52, -49, -73, -52, -59, -46, -5, -112, -63, -64, -61, -44, -68, -45, 21, 4, 49, -16, 10, 18, 2, 20, 14, 29, -24, 27, 10, -75, -92, -47, -112, -86, -78, -94, -76, -82, -67, -50, 109, -87, -18, 102, -78, -75, -99, -78, -85, -72, -31, 118, -89, -90, -87, -70, -94, -71, 43, 16, 26, 30, 48, 16, 36, 27, 19, -32, -22, -18, 0, -32, -12, -21, 3, 18, -82, -22, 47, -89, -13, -10, -34, -13, -20, -7, 34, -73, -24, -25, -22, -5, -29, -6, -55, -43, -43, -48, -45, -31, -23, -76, -32, -56, -53, -15, -68, -47, -49, -28, -84, -34, -44, 0, 0, 0, 0, 0, 0};
        shiftKey = 107;
    }

    /**
     * Fills encodedBytes. decodeName reads this array forward from position start + 4.
     */
    private static void initByteTable() {
        int step = primaryCounter + 37;
        secondaryCounter = step % 128;
        int parity = step % 2;
        encodedBytes = new byte[]{64, 98, -119, 44, 15, -8, 16, -1, -4, -3, -52, 55, 14, 1, 8, -13, 11, 8, -68, 23, 46, 1, 8, -13, 21, -2, 7, -3, 13, -7, 23, -19, 25, -72, 55, 17, 9, -7, 6, -3, -63, 71, -1, -9, 0, -51, 29, 47, -36, 19, 19, -15, 14, -6, 17, -13, 15, -29, 31, -9, 0, 0, 17, -34, 19, 4, 10, -8, 8, 0, -21, 21, 14, -6, 0, 17, -41, 39, 7, 3, -17, 15, -9, 4, -7, 23, -19, 25, -72, 55, 17, 9, -7, 6, -3, -63, 23, 40, 9, -6, -1, 15, 13, -39, 37, 7, -11, 13};
        int endStep = secondaryCounter + 45;
        primaryCounter = endStep % 128;
        if (endStep % 2 == 0) {
            int length = ((Object[]) null).length;
            return;
        }
    }

    /**
     * Returns "" for empty input. Otherwise, the UTF-8 bytes of keyText become an AES
     * SecretKeySpec. An object from a reflectively found static factory is set up with the int 2,
     * that key and a parameter object built from iv, then given the hex-decoded input. Its byte
     * result is read back as UTF-8. Any Exception is printed and the input is returned unchanged,
     * so a caller cannot tell failure from success by the result alone.
     */
    private static String decrypt(String keyText, String encodedValue) {
        try {
            if (!TextUtils.isEmpty(encodedValue)) {
                try {
                    byte[] bytes = keyText.getBytes("utf-8");
                    String lookupName = decodeChars(1194657887, (byte) 0, 1256897791, -87, (short) 48).intern();
                    int step = primaryCounter + 35;
                    secondaryCounter = step % 128;
                    int parity = step % 2;
                    Object instance;
                    try {
                        // A reflective call wraps a thrown error in an exception whose cause is
                        // the real error. Rethrowing that cause lets the handler below see the
                        // underlying exception type, and this pattern repeats at every reflective
                        // call.
                        instance = Class.forName(decodeName((short) 80, encodedBytes[4], encodedBytes[36])).getMethod(decodeName((byte) (encodedBytes[41] - 1), encodedBytes[26], encodedBytes[38]), String.class).invoke(null, lookupName);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause == null) {
                            throw th;
                        }
                        throw cause;
                    }
                    // SecretKeySpec does not check the key length; the length matters only when
                    // the key is used. getSecretKey passes 16 ASCII hex characters, which give 16
                    // bytes.
                    SecretKeySpec keySpec = new SecretKeySpec(bytes, "AES");
                    int step2 = primaryCounter + 69;
                    secondaryCounter = step2 % 128;
                    int parity2 = step2 % 2;
                    int step3 = secondaryCounter + 9;
                    primaryCounter = step3 % 128;
                    int parity3 = step3 % 2;
                    Object paramSpec;
                    try {
                        paramSpec = Class.forName(decodeName(encodedBytes[32], encodedBytes[46], encodedBytes[36])).getDeclaredConstructor(byte[].class).newInstance(iv);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause == null) {
                            throw th;
                        }
                        throw cause;
                    }
                    int step4 = primaryCounter + 67;
                    secondaryCounter = step4 % 128;
                    int parity4 = step4 % 2;
                    try {
                        Class.forName(decodeName((short) 80, encodedBytes[4], encodedBytes[36])).getMethod(decodeName((byte) (encodedBytes[19] - 1), encodedBytes[44], encodedBytes[14]), Integer.TYPE, Key.class, AlgorithmParameterSpec.class).invoke(instance, 2, keySpec, paramSpec);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause == null) {
                            throw th;
                        }
                        throw cause;
                    }
                    // The stored value is hex text with two characters per byte, and it is turned
                    // back into raw bytes before the final call.
                    byte[] decode = Hex.decode(encodedValue);
                    byte[] plain;
                    try {
                        plain = (byte[]) Class.forName(decodeName((short) 80, encodedBytes[4], encodedBytes[36])).getMethod(decodeName(encodedBytes[1], encodedBytes[79], encodedBytes[79]), byte[].class).invoke(instance, decode);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause == null) {
                            throw th;
                        }
                        throw cause;
                    }
                    return new String(plain, "utf-8");
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return encodedValue;
                }
            }
            return "";
        } catch (Throwable undeclared) {
            // Anything thrown outside the inner Exception handler, such as an Error, propagates
            // unchanged through sneakyThrow.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds a string of length lengthOffset + shiftKey, or takes the length from the table when
     * that sum is -1. A result of 0 or less gives "". The first character is charBase + keyOffset.
     * Each later character is the previous one combined with a table byte shifted by delta and
     * XORed with mask. For example, with invented values, previous char 100, table byte 3, delta 2
     * and mask 0 give 100 + 5 = 105 on the additive branch. The parity of primaryCounter + 63
     * chooses the branch for each character.
     */
    private static String decodeChars(int charBase, byte mask, int tableOffset, int lengthOffset, short delta) {
        StringBuilder builder = new StringBuilder();
        int length = lengthOffset + shiftKey;
        int indexAdjust = 0;
        int pos = 1;
        boolean lengthFromTable;
        if (length == -1) {
            int step = secondaryCounter + 107;
            primaryCounter = step % 128;
            int parity = step % 2;
            lengthFromTable = true;
        } else {
            lengthFromTable = false;
        }
        // a length of -1 is read from the table instead
        if (lengthFromTable) {
            if (byteTable != null) {
                int step = secondaryCounter + 15;
                primaryCounter = step % 128;
                int parity = step % 2;
                length = (byte) (byteTable[indexOffset + tableOffset] + shiftKey);
            } else {
                length = (short) (shortTable[indexOffset + tableOffset] + shiftKey);
            }
        }
        if (length > 0) {
            int step = secondaryCounter + 87;
            primaryCounter = step % 128;
            int parity = step % 2;
            // tableOffset and indexOffset cancel to a base position in the table. The run starts
            // length - 2 above that base and is read downwards. When the length was taken from the
            // base entry, indexAdjust shifts the run up by one so that the length byte is skipped.
            int start = tableOffset + length - 2 + indexOffset;
            if (lengthFromTable) {
                int step2 = primaryCounter + 37;
                secondaryCounter = step2 % 128;
                int parity2 = step2 % 2;
                indexAdjust = 1;
            }
            int index = start + indexAdjust;
            char c = (char) (charBase + keyOffset);
            builder.append(c);
            for (; pos < length; pos++) {
                int loopStep = secondaryCounter + 39;
                primaryCounter = loopStep % 128;
                int loopParity = loopStep % 2;
                byte[] bytes = byteTable;
                int nextIndex;
                int next;
                if (bytes != null) {
                    int tableStep = primaryCounter + 63;
                    secondaryCounter = tableStep % 128;
                    if (tableStep % 2 != 0) {
                        nextIndex = index + 123;
                        next = c * ((byte) (bytes[index] / delta) ^ mask);
                    } else {
                        nextIndex = index - 1;
                        next = c + ((byte) (bytes[index] + delta) ^ mask);
                    }
                } else {
                    short[] shorts = shortTable;
                    nextIndex = index - 1;
                    next = c + ((short) (shorts[index] + delta) ^ mask);
                }
                // The cast to char keeps only the low 16 bits, so large sums wrap around instead
                // of overflowing.
                c = (char) next;
                index = nextIndex;
                builder.append(c);
            }
        }
        String result = builder.toString();
        int step = secondaryCounter + 83;
        primaryCounter = step % 128;
        if (step % 2 == 0) {
            ((SecretKeyHelper) null).superHashCode();
            return result;
        }
        return result;
    }

    /**
     * Produces lengthBase + 4 bytes. The first byte is seed + 97, and each later byte is the
     * previous value plus table[index] minus 2, with index starting at start + 4 and moving
     * forward. For example, with invented numbers, 100 followed by table byte 5 gives 103. A
     * length of 1 skips the loop. A length of 0 fails on out[0], and a negative length fails on
     * allocation.
     */
    private static String decodeName(short start, short lengthBase, int seed) {
        int step = primaryCounter + 85;
        secondaryCounter = step % 128;
        int parity = step % 2;
        int length = lengthBase + 4;
        byte[] table = encodedBytes;
        int index = start + 4;
        int value = seed + 97;
        byte[] out = new byte[length];
        decode:
        {
            int delta;
            int pos;
            if (table != null) {
                out[0] = (byte) value;
                pos = 1;
                if (pos == length) {
                    break decode;
                }
                delta = table[index];
            } else {
                delta = length;
                pos = 0;
                value = index;
                length = delta;
            }
            while (true) {
                index++;
                value = value + delta - 2;
                int loopStep = primaryCounter + 35;
                secondaryCounter = loopStep % 128;
                int loopParity = loopStep % 2;
                // Only the low 8 bits are stored. Since value changes only by additions, each
                // stored byte equals the running sum modulo 256.
                out[pos] = (byte) value;
                if (++pos == length) {
                    break;
                }
                delta = table[index];
            }
        }
        // The String(byte[], int) constructor uses 0 as the high byte, so each character is the
        // byte's unsigned value.
        return new String(out, 0);
    }

    /**
     * Returns the cached key when it is non-empty. Otherwise it needs a signature hash of at least
     * 16 characters, or 125 on one counter parity; a SHA-256 hex string has 64. The hash's first
     * 10 characters pick a built-in value, or the manifest value when nothing matches. Its first
     * 16 characters are the key text for decrypt. A missing or too-short hash returns "" without
     * touching the cache.
     */
    public static String getSecretKey(Context context) {
        if (!TextUtils.isEmpty(sdkSecretKey)) {
            String cached = sdkSecretKey;
            int step = secondaryCounter + 77;
            primaryCounter = step % 128;
            int parity = step % 2;
            return cached;
        }
        String signatureSHA256Str = getSignatureSHA256Str(context);
        if (!TextUtils.isEmpty(signatureSHA256Str)) {
            int step = secondaryCounter + 13;
            primaryCounter = step % 128;
            boolean longEnough = step % 2 == 0 ? signatureSHA256Str.length() >= 125 : signatureSHA256Str.length() >= 16;
            if (longEnough) {
                String stored = secretKeyList.get(signatureSHA256Str.substring(0, 10));
                String encoded = TextUtils.isEmpty(stored) ? getAppSecretKeyInfo(context) : stored;
                return sdkSecretKey = decrypt(signatureSHA256Str.substring(0, 16), encoded);
            }
        }
        return "";
    }

    @SuppressLint({"PackageManagerGetSignatures"})
    private static String getSignatureSHA256Str(Context context) {
        try {
            int step = secondaryCounter + 71;
            primaryCounter = step % 128;
            int parity = step % 2;
            String result;
            try {
                PackageManager packageManager = context.getPackageManager();
                int step2 = primaryCounter + 39;
                secondaryCounter = step2 % 128;
                int parity2 = step2 % 2;
                Object packageName;
                try {
                    packageName = Class.forName(decodeName(encodedBytes[44], encodedBytes[49], encodedBytes[44])).getMethod(decodeName((short) 57, encodedBytes[66], encodedBytes[38]), new Class[0]).invoke(context, new Object[0]);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        throw th;
                    }
                    throw cause;
                }
                Object packageInfo;
                try {
                    packageInfo = Class.forName(decodeChars(1194657919, (byte) 0, 1256897681, -74, (short) 58).intern()).getMethod(decodeChars(1194657925, (byte) 0, 1256897713, -93, (short) -12).intern(), String.class, Integer.TYPE).invoke(packageManager, packageName, Integer.valueOf(64));
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        throw th;
                    }
                    throw cause;
                }
                Object[] signatures = (Object[]) Class.forName(decodeChars(1194657919, (byte) 0, 1256897726, -77, (short) 84).intern()).getField(decodeChars(1194657937, (byte) 0, 1256897755, -97, (short) -29).intern()).get(packageInfo);
                Object firstSignature = signatures[0];
                byte[] signatureBytes;
                try {
                    signatureBytes = (byte[]) Class.forName(decodeChars(1194657919, (byte) 0, 1256897764, -79, (short) 19).intern()).getMethod("toByteArray", new Class[0]).invoke(firstSignature, new Object[0]);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        throw th;
                    }
                    throw cause;
                }
                MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
                messageDigest.update(signatureBytes);
                byte[] digest = messageDigest.digest();
                StringBuilder builder = new StringBuilder();
                for (byte b : digest) {
                    // The byte -1 masks to 255 and gives "FF". The byte 10 gives "A", which is
                    // padded to "0A". So every digest byte yields exactly two characters, 64 in
                    // total for SHA-256.
                    String hexString = Integer.toHexString(b & 255).toUpperCase(Locale.US);
                    int length = hexString.length();
                    if (length == 1) {
                        int padStep = secondaryCounter + 75;
                        primaryCounter = padStep % 128;
                        int padParity = padStep % 2;
                        builder.append("0");
                    }
                    builder.append(hexString);
                }
                result = builder.toString();
            } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
                e.printStackTrace();
                result = "";
            }
            int endStep = secondaryCounter + 99;
            primaryCounter = endStep % 128;
            int endParity = endStep % 2;
            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Reads the DK_SecretKey string from the application's meta-data, using "" when the entry is
     * absent. Any Exception is logged with its cause and makes the method return "". That includes
     * an unknown package name or a null meta-data bundle.
     */
    private static String getAppSecretKeyInfo(Context context) {
        try {
            int step = secondaryCounter + 17;
            primaryCounter = step % 128;
            boolean even = step % 2 == 0;
            String str = "";
            try {
                PackageManager packageManager = context.getPackageManager();
                if (even) {
                    // deliberately raises an ArithmeticException on this branch
                    int trap = 23 / 0;
                }
                int step2 = secondaryCounter + 123;
                primaryCounter = step2 % 128;
                int parity2 = step2 % 2;
                String packageName;
                try {
                    packageName = (String) Class.forName(decodeName(encodedBytes[44], encodedBytes[49], encodedBytes[44])).getMethod(decodeName((short) 57, encodedBytes[66], encodedBytes[38]), new Class[0]).invoke(context, new Object[0]);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        throw th;
                    }
                    throw cause;
                }
                str = packageManager.getApplicationInfo(packageName, 128).metaData.getString("DK_SecretKey", "");
                int step3 = primaryCounter + 81;
                secondaryCounter = step3 % 128;
                int parity3 = step3 % 2;
                return str;
            } catch (Exception e) {
                LogUtils.e(SecretKeyHelper.class, new Throwable("从manifest中读取安全通信秘钥失败", e.getCause()));
                return str;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns true only when getSecretKey yields a non-empty key whose first character is "1". The
     * key itself stays cached in sdkSecretKey for later callers.
     */
    public static boolean initSecretKey(Context context) {
        int step = primaryCounter + 15;
        secondaryCounter = step % 128;
        String secretKey;
        if (step % 2 == 0) {
            secretKey = getSecretKey(context);
            if (TextUtils.isEmpty(secretKey)) {
                return false;
            }
        } else {
            secretKey = getSecretKey(context);
            boolean empty = TextUtils.isEmpty(secretKey);
            ((SecretKeyHelper) null).superHashCode();
            if (empty) {
                return false;
            }
        }
        int step2 = secondaryCounter + 25;
        primaryCounter = step2 % 128;
        int parity2 = step2 % 2;
        if (secretKey.startsWith("1")) {
            int step3 = secondaryCounter + 23;
            primaryCounter = step3 % 128;
            int parity3 = step3 % 2;
            return true;
        }
        return false;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }

}
