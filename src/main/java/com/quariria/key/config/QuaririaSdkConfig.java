/*
 * Keeps the SDK's process-wide configuration in static fields. Callers write it through the static
 * setters and the SDK reads it back through the getters, so the last write before a read decides
 * what that read sees, and there is no instance state. Three setters filter their input:
 * setBleMtuSize ignores values of zero or less, setOfflineUsageTime ignores negatives, and
 * setGattVersion accepts only 0 or 1 and reports a rejection through its int result. The other
 * setters store whatever they are given. Each method except the private superHashCode also moves
 * stateToken, stateIndex or both, by adding a fixed amount to a counter's current value and
 * reducing the sum modulo 128. Each call's counter values therefore depend on every call made
 * before it.
 */
package com.quariria.key.config;

import com.quariria.SdkDefaults;
import com.quariria.key.sdk.TrustedAppConfig;

/**
 * Process-wide SDK settings kept in static fields. The setters are public, but most getters are
 * package-private, so only code in com.quariria.key.config reads the values back. Each write
 * replaces the value seen by every caller.
 */
public class QuaririaSdkConfig {
    // rolling counters that only feed the opaque branch predicates below
    private static int stateToken = 1;
    /**
     * Starts at the int default 0, which the static block below reads as its input. The initial 1
     * given to stateToken is replaced there, leaving 11 once the class is loaded.
     */
    private static int stateIndex;

    /**
     * Stays 0 until setActivationType runs; that setter stores any int without a range check.
     */
    private static int activationType;
    /**
     * Default MTU of 203; setBleMtuSize keeps whatever is here when it is handed zero or a
     * negative size.
     */
    private static int bleMtuSize = 203;
    /**
     * Default prefix; setBleNamePrefix replaces it with any string it receives, null included,
     * without a check.
     */
    private static String bleNamePrefix = "GAC";
    /**
     * Stays 0 until setBleNameType stores a value, which may be any int.
     */
    private static int bleNameType;
    /**
     * Stays 0 until setBleAdvertisingType stores a value, with no range check.
     */
    private static int bleAdvertisingType;
    /**
     * Stays 0 until setRtcCalibrateType stores a value, with no range check.
     */
    private static int rtcCalibrateType;
    /**
     * Stays 0 until setBleLocationType stores a value, with no range check.
     */
    private static int bleLocationType;
    /**
     * setGattVersion accepts only 0 and 1, so -1 can be read back only before the first accepted
     * call.
     */
    private static int gattVersion = -1;
    /**
     * Written by setPersonalizationType and read by getPersonalizationSettingType; 0 until then.
     */
    private static int personalizationSettingType;
    /**
     * Default of 50, read back through getOfflineUsageTime.
     */
    private static int offlineUsageTime = 50;
    /**
     * Replaced as given by setSdkServerPath, which does no check on the string.
     */
    private static String sdkServerPath = "/v3/quariria/business_operation";
    /**
     * Seeded once from SdkDefaults when the class loads, as a copied boolean. Only
     * setLegacyVersion changes it afterwards.
     */
    private static boolean legacyVersion = SdkDefaults.legacyVersion;
    private static boolean supportDebug = false;
    private static boolean supportAutoPair = false;
    private static boolean supportDirectConnect = false;
    private static boolean enableHandshakeProtocol = true;
    /**
     * 3000, written as 3 * 1000. It is stored and returned as a plain int with no conversion.
     */
    private static int handshakeProtocolTimeOut = 3 * 1000;
    private static boolean hookCheck = true;
    /**
     * Seeded from SdkDefaults at load. enablePKISupport overwrites it with QuariRiaTA_PKI, and no
     * other code here assigns it.
     */
    private static TrustedAppConfig.TrustedAppType securityType = SdkDefaults.defaultSecurityType;

    static {
        // Runs once, after the field initializers above, because static initializers run in
        // textual order. With stateIndex still 0, (0|11)<<1 is 22 and -(0^11) is -11, and
        // 2*(22|-11) - (22^-11) reduces to 22 + (-11) = 11. So stateToken starts at 11.
        int i = stateIndex;
        int i1 = (i | 0xb) << 1;
        int i2 = -(~i & 0xb | i & ~0xb);
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        stateToken = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Around the write it moves stateIndex to (stateToken + 45) mod 128 and then stateToken to
     * (stateIndex + 67) mod 128. For example, on a first call right after class load, 11 becomes
     * 56 and then 123.
     */
    public static void enablePKISupport() {
        int i = stateToken;
        int i1 = i & ~0x2d | ~i & 0x2d;
        int i2 = (i & 0x2d) << 1;
        // i1 is stateToken ^ 0x2d and i2 is twice stateToken & 0x2d. The identity a ^ b plus twice
        // a & b equals a + b, so i3 is stateToken + 45.
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        stateIndex = i3 % 128;
        int i4 = i3 % 2;
        // A one-way switch; calling it again leaves QuariRiaTA_PKI in place.
        securityType = TrustedAppConfig.TrustedAppType.QuariRiaTA_PKI;
        int i5 = stateIndex;
        // ((x|0x44)<<1) - (x^0x44) equals x + 0x44. With the trailing - 1 the new stateToken is
        // stateIndex + 67 before the modulo.
        int i6 = ((i5 | 0x44) << 1) - (i5 ^ 0x44) + 0 - 1;
        stateToken = i6 % 128;
        if ((i6 % 2 == 0 ? 82 : 50) != 82) {
            return;
        }
        try {
            int i7 = 96 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Both counter writes target stateToken and start from stateIndex, which this method never
     * changes. The second write, stateIndex + 119, replaces the first, stateIndex + 107.
     */
    static int getActivationType() {
        int i = stateIndex;
        int i1 = i & 0x6b;
        int i2 = -(-(i | 0x6b));
        // i1 holds only bits that are also in i2, so i1 & i2 is i1 and i2 | i1 is i2. The sum is
        // (i & 0x6b) + (i | 0x6b), which is i + 107.
        int i3 = (i1 & i2) + (i2 | i1);
        stateToken = i3 % 128;
        int activationType;
        if ((i3 % 2 == 0 ? 0 : 1) != 1) {
            activationType = QuaririaSdkConfig.activationType;
            try {
                int i4 = 81 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            activationType = QuaririaSdkConfig.activationType;
        }
        int i4 = stateIndex;
        int i5 = (i4 & 0x78) + (i4 | 0x78) - 1;
        stateToken = i5 % 128;
        int i6 = i5 % 2;
        return activationType;
    }

    /**
     * Sets stateIndex to (stateToken + 101) mod 128. (i | 0x65) with the shared bits cleared is i
     * ^ 0x65, and adding twice the shared bits gives i + 0x65.
     */
    static int getBleAdvertisingType() {
        int i = stateToken;
        int i1 = i & 0x65;
        int i2 = ((i | 0x65) & ~i1) + (i1 << 1);
        stateIndex = i2 % 128;
        int i3 = i2 % 2 != 0 ? 0 : 1;
        int bleAdvertisingType = QuaririaSdkConfig.bleAdvertisingType;
        if (i3 == 0) {
            try {
                ((QuaririaSdkConfig) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return bleAdvertisingType;
    }

    /**
     * Writes stateIndex twice from the same stateToken, first + 15 and then + 55. Only (stateToken
     * + 55) mod 128 survives; the value returned is the field read in between.
     */
    static int getBleLocationType() {
        int i = stateToken;
        int i1 = i & 0xf;
        int i2 = -(-(i ^ 0xf | i1));
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        stateIndex = i3 % 128;
        int i4 = i3 % 2;
        int bleLocationType = QuaririaSdkConfig.bleLocationType;
        int i5 = stateToken;
        int i6 = (i5 & 0x37) + (i5 | 0x37);
        stateIndex = i6 % 128;
        int i7 = i6 % 2;
        return bleLocationType;
    }

    /**
     * stateToken ends as (stateIndex + 85) mod 128. The first write, stateIndex + 81, is
     * overwritten because stateIndex is unchanged between the two.
     */
    static int getBleMtuSize() {
        int i = stateIndex;
        int i1 = i & 0x51;
        int i2 = ((i ^ 0x51 | i1) << 1) - ((i | 0x51) & ~i1);
        stateToken = i2 % 128;
        int bleMtuSize;
        if ((i2 % 2 == 0 ? 1 : 0) != 1) {
            bleMtuSize = QuaririaSdkConfig.bleMtuSize;
        } else {
            bleMtuSize = QuaririaSdkConfig.bleMtuSize;
            try {
                ((QuaririaSdkConfig) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int i3 = stateIndex;
        int i4 = (i3 | 0x55) << 1;
        int i5 = -(~i3 & 0x55 | i3 & ~0x55);
        int i6 = (i4 & i5) + (i5 | i4);
        stateToken = i6 % 128;
        int i7 = i6 % 2;
        return bleMtuSize;
    }

    /**
     * Returns the stored reference itself, so callers get exactly what setBleNamePrefix last
     * stored. stateToken ends as (stateIndex + 43) mod 128, replacing the earlier + 105.
     */
    static String getBleNamePrefix() {
        int i = stateIndex;
        int i1 = i & ~0x69 | ~i & 0x69;
        int i2 = (i & 0x69) << 1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        stateToken = i3 % 128;
        int i4 = i3 % 2;
        String bleNamePrefix = QuaririaSdkConfig.bleNamePrefix;
        int i5 = stateIndex;
        int i6 = i5 & ~0x2b | ~i5 & 0x2b;
        int i7 = -(-((i5 & 0x2b) << 1));
        int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
        stateToken = i8 % 128;
        int i9 = i8 % 2;
        return bleNamePrefix;
    }

    /**
     * stateIndex becomes (stateToken + 99) mod 128, and then stateToken becomes that value + 119.
     * For stateToken 11 this gives 110, and then 229 mod 128 = 101.
     */
    static int getBleNameType() {
        int i = stateToken + 100 - 1;
        stateIndex = i % 128;
        int bleNameType;
        if ((i % 2 != 0 ? 84 : 15) != 84) {
            bleNameType = QuaririaSdkConfig.bleNameType;
        } else {
            bleNameType = QuaririaSdkConfig.bleNameType;
            try {
                ((QuaririaSdkConfig) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int i1 = stateIndex;
        int i2 = i1 ^ 0x77;
        int i3 = (i1 & 0x77) << 1;
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        stateToken = i4 % 128;
        if ((i4 % 2 == 0 ? 77 : 2) != 2) {
            try {
                ((QuaririaSdkConfig) null).superHashCode();
                return bleNameType;
            } catch (Throwable e) {
                throw e;
            }
        }
        return bleNameType;
    }

    /**
     * (i ^ 0x6c) + 2(i & 0x6c) is i + 108, and ~x + 2x is x - 1. So stateIndex becomes (stateToken
     * + 107) mod 128.
     */
    static int getGattVersion() {
        int i = stateToken;
        int i1 = (i ^ 0x6c) + ((i & 0x6c) << 1);
        int i2 = ~i1 + ((i1 & ~0) << 1);
        stateIndex = i2 % 128;
        int gattVersion;
        if ((i2 % 2 != 0 ? 55 : 61) != 55) {
            gattVersion = QuaririaSdkConfig.gattVersion;
        } else {
            gattVersion = QuaririaSdkConfig.gattVersion;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return gattVersion;
    }

    /**
     * Public, unlike most getters here. stateToken becomes (stateIndex + 31) mod 128, and then
     * stateIndex becomes that value + 49.
     */
    public static int getHandshakeProtocolTimeOut() {
        int i = stateIndex;
        int i1 = i & 0x1f;
        int i2 = i ^ 0x1f | i1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        stateToken = i3 % 128;
        int i4 = i3 % 2;
        int handshakeProtocolTimeOut = QuaririaSdkConfig.handshakeProtocolTimeOut;
        int i5 = stateToken;
        int i6 = i5 & 0x31;
        int i7 = i6 + (i5 ^ 0x31 | i6);
        stateIndex = i7 % 128;
        int i8 = i7 % 2;
        return handshakeProtocolTimeOut;
    }

    /**
     * 2(i|25) - (i^25) is i + 25, and (i & 63) + (i | 63) is i + 63. Both start from the unchanged
     * stateIndex, so stateToken ends as (stateIndex + 63) mod 128.
     */
    static int getOfflineUsageTime() {
        int i = stateIndex;
        int i1 = i | 0x19;
        int i2 = i1 << 1;
        int i3 = -(~(i & 0x19) & i1);
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        stateToken = i4 % 128;
        int offlineUsageTime;
        if ((i4 % 2 == 0 ? 1 : 0) != 1) {
            offlineUsageTime = QuaririaSdkConfig.offlineUsageTime;
        } else {
            offlineUsageTime = QuaririaSdkConfig.offlineUsageTime;
            try {
                int i5 = 60 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i5 = stateIndex;
        int i6 = i5 & 0x3f;
        int i7 = i6 + (i5 ^ 0x3f | i6);
        stateToken = i7 % 128;
        int i8 = i7 % 2;
        return offlineUsageTime;
    }

    /**
     * OR with -1 gives -1, so ((i1 | -1) << 1) - ~i1 is i1 - 1. stateIndex therefore becomes
     * stateToken + 21, and stateToken then becomes that value + 103, each mod 128.
     */
    static int getPersonalizationSettingType() {
        int i = stateToken;
        int i1 = (i ^ 0x16) + ((i & 0x16) << 1);
        int i2 = ((i1 | 0xffffffff) << 1) - ~i1;
        stateIndex = i2 % 128;
        int i3 = i2 % 2 != 0 ? 0 : 1;
        int personalizationSettingType = QuaririaSdkConfig.personalizationSettingType;
        if (i3 == 0) {
            try {
                ((QuaririaSdkConfig) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int i4 = stateIndex;
        int i5 = (i4 & 0x67) + (i4 | 0x67);
        stateToken = i5 % 128;
        if ((i5 % 2 == 0 ? 21 : 56) != 56) {
            try {
                int i6 = 28 / 0;
                return personalizationSettingType;
            } catch (Throwable e) {
                throw e;
            }
        }
        return personalizationSettingType;
    }

    /**
     * ((i|17)<<1) minus i ^ 17 is i + 17, so stateToken becomes (stateIndex + 17) mod 128.
     */
    static int getRtcCalibrateType() {
        int i = stateIndex;
        int i1 = ((i | 0x11) << 1) - (~i & 0x11 | i & ~0x11);
        stateToken = i1 % 128;
        int rtcCalibrateType;
        if ((i1 % 2 == 0 ? 11 : 50) != 11) {
            rtcCalibrateType = QuaririaSdkConfig.rtcCalibrateType;
        } else {
            rtcCalibrateType = QuaririaSdkConfig.rtcCalibrateType;
            try {
                int i2 = 96 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return rtcCalibrateType;
    }

    /**
     * Both writes go to stateIndex from the same stateToken. (stateToken + 73) mod 128 replaces
     * the earlier + 11.
     */
    static String getSdkServerPath() {
        int i = stateToken;
        int i1 = (i & 0xb) + (i | 0xb);
        stateIndex = i1 % 128;
        int i2 = i1 % 2;
        String sdkServerPath = QuaririaSdkConfig.sdkServerPath;
        int i3 = stateToken;
        int i4 = i3 & ~0x49 | ~i3 & 0x49;
        int i5 = -(-((i3 & 0x49) << 1));
        int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
        stateIndex = i6 % 128;
        int i7 = i6 % 2;
        return sdkServerPath;
    }

    /**
     * stateToken ends as (stateIndex + 79) mod 128; the first write, + 25, is overwritten.
     */
    static TrustedAppConfig.TrustedAppType getSecurityType() {
        int i = stateIndex;
        int i1 = i & 0x19;
        int i2 = i ^ 0x19 | i1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        stateToken = i3 % 128;
        int i4 = i3 % 2;
        TrustedAppConfig.TrustedAppType trustedAppType = securityType;
        int i5 = stateIndex;
        int i6 = i5 & 0x4f;
        int i7 = ((i5 ^ 0x4f | i6) << 1) - ((i5 | 0x4f) & ~i6);
        stateToken = i7 % 128;
        int i8 = i7 % 2;
        return trustedAppType;
    }

    /**
     * Public, readable outside the package. stateToken is set to stateIndex + 113 and then to
     * stateIndex + 27, mod 128, so the second value is the one kept.
     */
    public static boolean isEnableHandshakeProtocol() {
        int i = stateIndex;
        int i1 = i ^ 0x71;
        int i2 = (i & 0x71) << 1;
        int i3 = (i1 & i2) + (i2 | i1);
        stateToken = i3 % 128;
        int i4 = i3 % 2;
        boolean enableHandshakeProtocol = QuaririaSdkConfig.enableHandshakeProtocol;
        int i5 = stateIndex;
        int i6 = i5 & 0x1b;
        int i7 = -(-(i5 | 0x1b));
        int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
        stateToken = i8 % 128;
        if ((i8 % 2 == 0 ? 0 : 1) != 1) {
            try {
                ((QuaririaSdkConfig) null).superHashCode();
                return enableHandshakeProtocol;
            } catch (Throwable e) {
                throw e;
            }
        }
        return enableHandshakeProtocol;
    }

    /**
     * ((i|0x24)<<1) - (i^0x24) - 1 is i + 35, and (i & 43) - ~(i | 43) - 1 is i + 43. Only
     * (stateIndex + 43) mod 128 remains in stateToken.
     */
    static boolean isHookCheck() {
        int i = stateIndex;
        int i1 = ((i | 0x24) << 1) - (i ^ 0x24) + 0 - 1;
        stateToken = i1 % 128;
        int i2 = i1 % 2;
        boolean hookCheck = QuaririaSdkConfig.hookCheck;
        int i3 = stateIndex;
        int i4 = (i3 & 0x2b) - ~(i3 | 0x2b) - 1;
        stateToken = i4 % 128;
        if ((i4 % 2 == 0 ? 84 : 74) != 74) {
            try {
                int i5 = 93 / 0;
                return hookCheck;
            } catch (Throwable e) {
                throw e;
            }
        }
        return hookCheck;
    }

    /**
     * ~-x is x - 1, so the second expression reduces to 2(i|59) - (i^59), which is i + 59.
     * stateIndex ends as (stateToken + 59) mod 128.
     */
    static boolean isLegacyVersion() {
        int i = stateToken;
        int i1 = i & 0x7b;
        int i2 = i1 - ~(i ^ 0x7b | i1) - 1;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        boolean legacyVersion = QuaririaSdkConfig.legacyVersion;
        int i4 = stateToken;
        int i5 = i4 ^ 0x3b;
        int i6 = ((i4 & 0x3b | i5) << 1) - ~-i5 - 1;
        stateIndex = i6 % 128;
        int i7 = i6 % 2;
        return legacyVersion;
    }

    /**
     * Unlike most getters, the second step reads the stateToken just written. stateIndex 0 gives
     * stateToken 25, and then stateIndex 25 + 51 = 76.
     */
    static boolean isSupportDebug() {
        int i = stateIndex;
        int i1 = i & ~0x19 | ~i & 0x19;
        int i2 = (i & 0x19) << 1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        stateToken = i3 % 128;
        int i4 = i3 % 2;
        boolean supportDebug = QuaririaSdkConfig.supportDebug;
        int i5 = stateToken;
        int i6 = i5 & 0x33;
        int i7 = (i5 | 0x33) & ~i6;
        int i8 = i6 << 1;
        int i9 = (i7 & i8) + (i7 | i8);
        stateIndex = i9 % 128;
        int i10 = i9 % 2;
        return supportDebug;
    }

    /**
     * Stores any int. The counters chain: stateIndex becomes stateToken + 15, and stateToken
     * becomes the new stateIndex + 103. For example, 11 gives 26, and 26 + 103 = 129 mod 128 = 1.
     */
    public static void setActivationType(int activationType) {
        int i = stateToken;
        int i1 = i & 0xf;
        int i2 = (i | 0xf) & ~i1;
        int i3 = i1 << 1;
        int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
        stateIndex = i4 % 128;
        int i5 = i4 % 2;
        QuaririaSdkConfig.activationType = activationType;
        int i6 = stateIndex;
        int i7 = i6 & ~0x67 | ~i6 & 0x67;
        int i8 = -(-((i6 & 0x67) << 1));
        int i9 = (i7 & i8) + (i8 | i7);
        stateToken = i9 % 128;
        int i10 = i9 % 2;
    }

    /**
     * 2(i|0x75) minus i ^ 0x75 is i + 117, so stateIndex becomes (stateToken + 117) mod 128.
     */
    public static void setBleAdvertisingType(int bleAdvertisingType) {
        int i = stateToken;
        int i1 = i ^ 0x75;
        int i2 = (i & 0x75 | i1) << 1;
        int i3 = -i1;
        int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
        stateIndex = i4 % 128;
        int i5 = i4 % 2 != 0 ? 0 : 1;
        QuaririaSdkConfig.bleAdvertisingType = bleAdvertisingType;
        if (i5 == 0) {
            try {
                int i6 = 26 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Both writes go to stateIndex from the same stateToken, first + 29 and then + 53. The second
     * write is the one that survives.
     */
    public static void setBleLocationType(int bleLocationType) {
        int i = stateToken;
        int i1 = i & 0x1d;
        int i2 = i1 + (i ^ 0x1d | i1);
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        QuaririaSdkConfig.bleLocationType = bleLocationType;
        int i4 = stateToken;
        int i5 = i4 & 0x35;
        int i6 = ((i4 ^ 0x35 | i5) << 1) - ~-((i4 | 0x35) & ~i5) - 1;
        stateIndex = i6 % 128;
        if ((i6 % 2 != 0 ? 68 : 17) != 17) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * stateToken first becomes (stateIndex + 27) mod 128, because (x & ~0) + (x | -1) is x - 1
     * applied to stateIndex + 28.
     */
    public static void setBleMtuSize(int bleMtuSize) {
        int i = stateIndex;
        int i1 = (i & 0x1c) + (i | 0x1c);
        int i2 = (i1 & ~0) + (i1 | 0xffffffff);
        stateToken = i2 % 128;
        int i3 = i2 % 2;
        // Zero or a negative size returns without touching bleMtuSize. The caller gets no sign of
        // this because the method is void, and the early path sets stateToken to (stateIndex + 43)
        // mod 128.
        if (bleMtuSize <= 0) {
            int i4 = stateIndex + 43;
            stateToken = i4 % 128;
            int i5 = i4 % 2;
            return;
        }
        QuaririaSdkConfig.bleMtuSize = bleMtuSize;
        int i4 = stateToken;
        // ~-(-y) is -y - 1, so the expression reduces to (i ^ 23) + 2(i & 23), which is stateToken
        // + 23 for the new stateIndex.
        int i5 = (i4 & ~0x17 | ~i4 & 0x17) - ~-(-((i4 & 0x17) << 1)) - 1;
        stateIndex = i5 % 128;
        if ((i5 % 2 == 0 ? 0 : 1) != 0) {
            try {
                ((QuaririaSdkConfig) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Chained updates: stateToken becomes stateIndex + 55, and stateIndex becomes the new
     * stateToken + 61. From stateIndex 0 this gives 55 and then 116.
     */
    public static void setBleNamePrefix(String bleNamePrefix) {
        int i = stateIndex;
        int i1 = i & 0x37;
        int i2 = i1 - ~(i ^ 0x37 | i1) - 1;
        stateToken = i2 % 128;
        int i3 = i2 % 2;
        QuaririaSdkConfig.bleNamePrefix = bleNamePrefix;
        int i4 = stateToken + 62 - 1;
        stateIndex = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * Both writes go to stateIndex from the same stateToken, + 23 and then + 31. Only (stateToken
     * + 31) mod 128 is kept.
     */
    public static void setBleNameType(int bleNameType) {
        int i = stateToken + 24 - 1;
        stateIndex = i % 128;
        int i1 = i % 2 != 0 ? 0 : 1;
        QuaririaSdkConfig.bleNameType = bleNameType;
        if (i1 != 1) {
            try {
                ((QuaririaSdkConfig) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int i2 = stateToken;
        int i3 = (i2 & 0x1f) - ~(i2 | 0x1f) - 1;
        stateIndex = i3 % 128;
        if ((i3 % 2 != 0 ? 96 : 76) != 76) {
            try {
                ((QuaririaSdkConfig) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Chained updates: stateToken becomes stateIndex + 125, and stateIndex becomes that value +
     * 119. From stateIndex 0 this gives 125, and then 244 mod 128 = 116.
     */
    public static void setEnableHandshakeProtocol(boolean enableHandshakeProtocol) {
        int i = stateIndex;
        int i1 = i & 0x7d;
        int i2 = (i | 0x7d) & ~i1;
        int i3 = -(-(i1 << 1));
        int i4 = (i2 & i3) + (i2 | i3);
        stateToken = i4 % 128;
        int i5 = i4 % 2 == 0 ? 70 : 54;
        QuaririaSdkConfig.enableHandshakeProtocol = enableHandshakeProtocol;
        if (i5 != 54) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i6 = stateToken;
        int i7 = i6 & 0x77;
        int i8 = i6 | 0x77;
        int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
        stateIndex = i9 % 128;
        if ((i9 % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            ((QuaririaSdkConfig) null).superHashCode();
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    // returns 1 for an unsupported version (anything other than 0 or 1), 0 once stored
    public static int setGattVersion(int gattVersion) {
        // stateToken becomes (stateIndex + 67) mod 128 before the version is checked, so rejected
        // and accepted calls both move it.
        int i = stateIndex;
        int i1 = i & 0x43;
        int i2 = (i | 0x43) & ~i1;
        int i3 = i1 << 1;
        int i4 = (i2 & i3) + (i2 | i3);
        stateToken = i4 % 128;
        int i5 = i4 % 2;
        // (gattVersion != 0 ? 0 : 1) == 0 holds for any non-zero version, so 0 skips the inner
        // test and goes straight to the store. A non-zero version passes only if it equals 1; for
        // example, 2 returns 1 with gattVersion unchanged.
        if ((gattVersion != 0 ? 0 : 1) == 0) {
            int i6 = stateIndex;
            int i7 = ((i6 | 0x26) << 1) - (i6 ^ 0x26);
            int i8 = (i7 & ~0) + (i7 | 0xffffffff);
            stateToken = i8 % 128;
            int i9 = i8 % 2;
            if ((gattVersion == 1 ? 34 : 59) == 59) {
                int i10 = stateToken;
                int i11 = (i10 | 0x5d) << 1;
                int i12 = -(~i10 & 0x5d | i10 & ~0x5d);
                int i13 = ((i11 | i12) << 1) - (i12 ^ i11);
                stateIndex = i13 % 128;
                int i14 = i13 % 2;
                return 1;
            }
        }
        QuaririaSdkConfig.gattVersion = gattVersion;
        int i6 = stateIndex;
        int i7 = (i6 & 0x71) + (i6 | 0x71);
        stateToken = i7 % 128;
        int i8 = i7 % 2;
        return 0;
    }

    /**
     * Stores any int, zero and negatives included, with none of the filtering done for the MTU or
     * offline time. stateToken becomes (stateIndex + 55) mod 128.
     */
    public static void setHandshakeProtocolTimeOut(int handshakeProtocolTimeOut) {
        int i = stateIndex;
        int i1 = ((i | 0x37) << 1) - (i ^ 0x37);
        stateToken = i1 % 128;
        int i2 = i1 % 2 == 0 ? 0 : 1;
        QuaririaSdkConfig.handshakeProtocolTimeOut = handshakeProtocolTimeOut;
        if (i2 != 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * (i ^ 1) + 2(i & 1) is i + 1, so stateIndex becomes (stateToken + 1) mod 128. For example,
     * 127 wraps to 0.
     */
    public static void setHookCheck(boolean hookCheck) {
        int i = stateToken;
        int i1 = (i ^ 1) + ((i & 1) << 1);
        stateIndex = i1 % 128;
        int i2 = i1 % 2 != 0 ? 25 : 8;
        QuaririaSdkConfig.hookCheck = hookCheck;
        if (i2 == 25) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Overrides the SdkDefaults value copied at load. stateToken becomes (stateIndex + 89) mod
     * 128.
     */
    public static void setLegacyVersion(boolean legacyVersion) {
        int i = stateIndex;
        int i1 = (i ^ 0x5a) + ((i & 0x5a) << 1);
        int i2 = ((i1 | 0xffffffff) << 1) - ~i1;
        stateToken = i2 % 128;
        int i3 = i2 % 2 == 0 ? 98 : 26;
        QuaririaSdkConfig.legacyVersion = legacyVersion;
        if (i3 != 26) {
            try {
                ((QuaririaSdkConfig) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * stateToken first becomes (stateIndex + 125) mod 128 on every call.
     */
    public static void setOfflineUsageTime(int offlineUsageTime) {
        int i = stateIndex;
        int i1 = (i & ~0x7d | ~i & 0x7d) + ((i & 0x7d) << 1);
        stateToken = i1 % 128;
        int i2 = i1 % 2;
        // The test is < 0, not <= 0 as in setBleMtuSize, so zero is stored as an offline time. A
        // rejected value instead sets stateToken to (stateIndex + 85) mod 128.
        if (offlineUsageTime < 0) {
            int i3 = stateIndex;
            int i4 = (i3 & 0x55) + (i3 | 0x55);
            stateToken = i4 % 128;
            int i5 = i4 % 2;
            return;
        }
        QuaririaSdkConfig.offlineUsageTime = offlineUsageTime;
        int i3 = stateToken + 31;
        stateIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Writes the field read by getPersonalizationSettingType; the setter's name drops the word
     * Setting. stateToken becomes (stateIndex + 93) mod 128.
     */
    public static void setPersonalizationType(int personalizationSettingType) {
        int i = stateIndex;
        int i1 = i & 0x5d;
        int i2 = (i ^ 0x5d | i1) << 1;
        int i3 = -((i | 0x5d) & ~i1);
        int i4 = (i2 & i3) + (i3 | i2);
        stateToken = i4 % 128;
        int i5 = i4 % 2 == 0 ? 0 : 1;
        QuaririaSdkConfig.personalizationSettingType = personalizationSettingType;
        if (i5 != 1) {
            try {
                ((QuaririaSdkConfig) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * (i & 0x59) + (i | 0x59) is i + 89, so stateIndex becomes (stateToken + 89) mod 128.
     */
    public static void setRtcCalibrateType(int rtcCalibrateType) {
        int i = stateToken;
        int i1 = i & 0x59;
        int i2 = i ^ 0x59 | i1;
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        stateIndex = i3 % 128;
        int i4 = i3 % 2 != 0 ? 2 : 4;
        QuaririaSdkConfig.rtcCalibrateType = rtcCalibrateType;
        if (i4 == 2) {
            try {
                ((QuaririaSdkConfig) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Stores the reference as given, so a null or empty path replaces the default. The counters
     * chain: stateIndex becomes stateToken + 91, and then stateToken becomes that value + 7.
     */
    public static void setSdkServerPath(String sdkServerPath) {
        int i = stateToken;
        int i1 = (i ^ 0x5c) + ((i & 0x5c) << 1);
        int i2 = ~i1 + ((i1 & ~0) << 1);
        stateIndex = i2 % 128;
        int i3 = i2 % 2 != 0 ? 10 : 88;
        QuaririaSdkConfig.sdkServerPath = sdkServerPath;
        if (i3 != 88) {
            try {
                ((QuaririaSdkConfig) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int i4 = stateIndex;
        int i5 = ((i4 | 8) << 1) - (i4 ^ 8) + 0 - 1;
        stateToken = i5 % 128;
        if ((i5 % 2 == 0 ? 78 : 27) != 78) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * The value is read back through the public supportAutoPair(), which shares the field's name.
     * stateToken becomes (stateIndex + 51) mod 128.
     */
    public static void setSupportAutoPair(boolean supportAutoPair) {
        int i = stateIndex;
        int i1 = i & 0x33;
        int i2 = -(-(i ^ 0x33 | i1));
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        stateToken = i3 % 128;
        int i4 = i3 % 2 == 0 ? 0 : 1;
        QuaririaSdkConfig.supportAutoPair = supportAutoPair;
        if (i4 != 1) {
            try {
                ((QuaririaSdkConfig) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Both writes go to stateIndex from the same stateToken, + 65 and then + 81. (stateToken + 81)
     * mod 128 is what remains.
     */
    public static void setSupportDebug(boolean supportDebug) {
        int i = stateToken;
        int i1 = i & 0x41;
        int i2 = i1 - ~(i ^ 0x41 | i1) - 1;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        QuaririaSdkConfig.supportDebug = supportDebug;
        int i4 = stateToken;
        int i5 = (i4 & ~0x51 | ~i4 & 0x51) - ~-(-((i4 & 0x51) << 1)) - 1;
        stateIndex = i5 % 128;
        if ((i5 % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int i6 = 50 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * stateToken is set to stateIndex + 71 and then to stateIndex + 115, mod 128. The later value
     * is kept.
     */
    public static void setSupportDirectConnect(boolean supportDirectConnect) {
        int i = stateIndex + 73 - 1 - 1;
        stateToken = i % 128;
        int i1 = i % 2;
        QuaririaSdkConfig.supportDirectConnect = supportDirectConnect;
        int i2 = stateIndex;
        int i3 = i2 & 0x73;
        int i4 = (i2 ^ 0x73 | i3) << 1;
        int i5 = -((i2 | 0x73) & ~i3);
        int i6 = (i4 & i5) + (i5 | i4);
        stateToken = i6 % 128;
        if ((i6 % 2 == 0 ? 20 : 36) != 36) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Public getter with no get or is prefix. stateIndex becomes (stateToken + 69) mod 128.
     */
    public static boolean supportAutoPair() {
        int i = stateToken;
        int i1 = i & ~0x45 | ~i & 0x45;
        int i2 = (i & 0x45) << 1;
        int i3 = (i1 & i2) + (i2 | i1);
        stateIndex = i3 % 128;
        boolean supportAutoPair;
        if ((i3 % 2 != 0 ? 24 : 78) != 24) {
            supportAutoPair = QuaririaSdkConfig.supportAutoPair;
        } else {
            supportAutoPair = QuaririaSdkConfig.supportAutoPair;
            try {
                int i4 = 0 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return supportAutoPair;
    }

    /**
     * stateToken ends as (stateIndex + 57) mod 128, replacing the earlier + 37 taken from the same
     * stateIndex.
     */
    public static boolean supportDirectConnect() {
        int i = stateIndex;
        int i1 = i & 0x25;
        int i2 = ((i ^ 0x25 | i1) << 1) - ((i | 0x25) & ~i1);
        stateToken = i2 % 128;
        int i3 = i2 % 2;
        boolean supportDirectConnect = QuaririaSdkConfig.supportDirectConnect;
        int i4 = stateIndex;
        int i5 = i4 & 0x39;
        int i6 = i5 - ~-(-(i4 ^ 0x39 | i5)) - 1;
        stateToken = i6 % 128;
        if ((i6 % 2 == 0 ? 0 : 1) != 1) {
            try {
                int i7 = 48 / 0;
                return supportDirectConnect;
            } catch (Throwable e) {
                throw e;
            }
        }
        return supportDirectConnect;
    }

    /**
     * Calls Object.hashCode through super, so any hashCode a subclass declares is bypassed.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
