/*
 * Adapts a TEE trusted-application admin library and its virtual-key library to the
 * SecurityProvider contract: initAdmin lazily fetches both singletons, and the status checks read
 * bytes from the admin's device status array. initWithCallback runs the checks in order
 * (phone-state permission, root byte, TEE id change, bootstrap byte) and either reports a failure
 * code, succeeds at once, or installs the TA and leaves the outcome to an InstallNotifier.
 * getSessionInfo packs version bytes and hex identifiers into a SessionInfo. Reflective names come
 * from two static decoders whose tables the static initializer must fill before any other member
 * runs.
 */
package com.quariria.key.tee.gemalto;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.cipher.block.BlockCipher;
import com.gemalto.virtualkey.api.virtualkey.Virtualkey;
import com.gemalto.virtualkey.taadmin.TaAdmin;
import com.quariria.key.callback.internal.InitCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.security.SecurityProvider;
import com.quariria.key.security.SessionInfo;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.util.encoders.Hex;

public class GemaltoTa extends SecurityProvider {

    /**
     * Key table for decodeString, filled by initCipherKey; it must be set before any decodeString
     * call.
     */
    private static int[] decodeTable;

    // Control-flow counters updated throughout the class
    private static int flowSeed = 1;

    private static int flowState;

    static {
        initCipherKey();
        // Source bytes for decodeBytes, assigned here before the field's declaration, which is
        // legal for a static final; decodeBytes reads only this array.
        encodedBytes = new byte[]{38, 105, 62, 40, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14,
                -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
        int i = flowSeed + 75;
        flowState = i % 128;
        int i1 = i % 2;
    }

    /**
     * Lazily obtained admin singleton; every status check treats null as "not available" instead
     * of failing.
     */
    private TaAdmin admin;

    private static final byte[] encodedBytes;

    /**
     * Virtual-key singleton, set together with admin in initAdmin; initWithCallback dereferences
     * it, so initAdmin must succeed first.
     */
    Virtualkey virtualKey;

    // Returns true when the READ_PHONE_STATE check does not report PERMISSION_GRANTED
    private static boolean hasPhoneStatePermission(Context context) {
        try {
            int i = flowSeed + 9;
            flowState = i % 128;
            int i1 = i % 2;
            int result;
            try {
                // A method on the context is called by a name from decodeBytes, then a
                // PackageManager method taking a String and an int is called by a name from
                // decodeString; the resulting PackageInfo supplies the target SDK.
                PackageManager packageManager = context.getPackageManager();
                Object invokeResult;
                try {
                    byte b1 = (byte) (encodedBytes[8] - 1);
                    byte b2 = encodedBytes[38];
                    Class<?> cls = Class.forName(decodeBytes(b1, b2, b2));
                    byte b3 = encodedBytes[38];
                    byte b4 = (byte) (b3 + 1);
                    invokeResult = cls.getMethod(decodeBytes(b3, b4, b4), null).invoke(context, null);
                } catch (Throwable thrown) {
                    // Reflection wraps the callee's exception, so its cause is rethrown to surface
                    // the real error to the outer catch.
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                PackageInfo packageInfo;
                try {
                    Object[] args = new Object[2];
                    args[1] = 0;
                    args[0] = invokeResult;
                    packageInfo = (PackageInfo) Class.forName(decodeString(new int[]{1122615115, -1850238809, 642475060,
                            -907279320, -550141843, -396765202, -733598940, 640813006, 674141726, -1681547118,
                            972033243, -1821818780, 1966332468, 1979964254, -1071151870, 1466152631, 1886256803,
                            201867100}, 33).intern())
                            .getMethod(decodeString(new int[]{-847055021, 453458638, 972033243, -1821818780,
                            -1794772698, -2071366216, -966429391, 948377286}, 14).intern(), String.class,
                            int.class).invoke(packageManager, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                // Apps targeting below 23 are checked through PermissionChecker, newer ones
                // through ContextCompat.
                if (packageInfo.applicationInfo.targetSdkVersion < 23) {
                    result = PermissionChecker.checkSelfPermission(context, "android.permission.READ_PHONE_STATE");
                } else {
                    int i2 = flowSeed + 49;
                    flowState = i2 % 128;
                    int i3 = i2 % 2;
                    result = ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE");
                }
            } catch (Exception e) {
                LogUtils.e("GemaltoBaseTa", new StringBuilder("Failed: ").append(e.getMessage()).toString());
                // Any Exception is treated as 0, the PERMISSION_GRANTED value, so a failed lookup
                // makes this method return false and lets initialisation go ahead.
                result = 0;
            }
            if (result == 0) {
                return false;
            }
            int i2 = flowState + 105;
            flowSeed = i2 % 128;
            int i3 = i2 % 2;
            return true;
        } catch (Throwable undeclared) {
            // Non-Exception throwables from the unwrapped causes escape the inner catch and are
            // rethrown unchecked here.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final boolean isReady() {
        // Calls resetTee reflectively and returns its Boolean result; a null admin, a non-Boolean
        // result or a reflection error all yield true.
        if (admin != null) {
            try {
                Object result = admin.getClass().getDeclaredMethod("resetTee").invoke(admin);
                if (result instanceof Boolean) {
                    return (Boolean) result;
                }
            } catch (Exception e) {
                LogUtils.d(this, new StringBuilder("isTeeIdChanged reflect error !!!!").append(e.toString()).toString());
                return true;
            }
            int i = flowState + 97;
            flowSeed = i % 128;
            int i1 = i % 2;
            return true;
        }
        int i = flowState + 69;
        flowSeed = i % 128;
        int i1 = i % 2;
        return true;
    }

    /**
     * Asks the admin reflectively whether the TEE id changed; a null admin, a non-Boolean result
     * or a reflection error all give false, so those cases never block initialisation.
     */
    private boolean checkTeeIdChanged() {
        int i = flowState + 67;
        flowSeed = i % 128;
        int i1 = i % 2;
        if (admin == null) {
            return false;
        }
        try {
            Object result = admin.getClass().getDeclaredMethod("isTeeIdChanged").invoke(admin);
            if (!(result instanceof Boolean)) {
                return false;
            }
            int i2 = flowState + 1;
            flowSeed = i2 % 128;
            int i3 = i2 % 2;
            return (Boolean) result;
        } catch (Exception e) {
            LogUtils.d(this, new StringBuilder("isTeeIdChanged reflect error !!!!").append(e.toString()).toString());
            return false;
        }
    }

    // True when bootstrap status is "2" and the TA is not installed yet
    private boolean isTaInstalledAndReady() {
        if (admin != null) {
            if (checkBootstrapStatus() && !admin.isTAInstalled()) {
                int i = flowSeed + 115;
                flowState = i % 128;
                int i1 = i % 2;
                int i2 = flowState + 65;
                flowSeed = i2 % 128;
                if (i2 % 2 == 0) {
                    int trap = 53 / 0;
                    return true;
                }
                return true;
            }
            int i = flowState + 87;
            flowSeed = i % 128;
            int i1 = i % 2;
            return false;
        }
        int i = flowSeed + 85;
        flowState = i % 128;
        if (i % 2 != 0) {
            ((GemaltoTa) null).superHashCode();
            return false;
        }
        return false;
    }

    /**
     * Decodes pairs of ints into four chars each: high and low 16 bits of each int form a block
     * passed through BlockCipher.transform. The array length must be even or encoded[next]
     * overruns; e.g. 18 ints give 36 chars, of which only the first length are returned.
     */
    private static String decodeString(int[] encoded, int length) {
        int i1 = flowState + 115;
        flowSeed = i1 % 128;
        int i2 = i1 % 2;
        char[] block = new char[4];
        char[] out = new char[encoded.length << 1];
        // Works on a copy so the shared decodeTable is not altered by anything transform does to
        // its key argument.
        int[] key = decodeTable.clone();
        int pos = 0;
        while (pos < encoded.length) {
            int i4 = flowSeed + 35;
            flowState = i4 % 128;
            int i5 = i4 % 2;
            block[0] = (char) (encoded[pos] >> 16);
            block[1] = (char) encoded[pos];
            int next = pos + 1;
            block[2] = (char) (encoded[next] >> 16);
            block[3] = (char) encoded[next];
            BlockCipher.transform(block, key, false);
            int outPos = pos << 1;
            out[outPos] = block[0];
            out[outPos + 1] = block[1];
            out[outPos + 2] = block[2];
            out[outPos + 3] = block[3];
            pos += 2;
            int i8 = flowState + 33;
            flowSeed = i8 % 128;
            int i9 = i8 % 2;
        }
        return new String(out, 0, length);
    }

    // Builds a string from the running sum of entries in encodedBytes
    private static String decodeBytes(short s, int i, byte b) {
        int i1 = flowState + 43;
        flowSeed = i1 % 128;
        int i2 = i1 % 2;
        int delta = s * 9 + 14;
        int value = i * 6 + 97;
        byte[] source = encodedBytes;
        int index = b * 22 + 4;
        byte[] out = new byte[delta];
        int length;
        int pos;
        // When the source is present, the first byte is written before the loop and the first
        // delta is read; the loop then adds one more table entry per byte.
        if (source != null) {
            length = delta;
            pos = 1;
            out[0] = (byte) value;
            if (pos == length) {
                return new String(out, 0);
            }
            delta = source[index];
        } else {
            int i8 = flowState + 59;
            flowSeed = i8 % 128;
            int i9 = i8 % 2;
            pos = 0;
            length = delta;
        }
        while (true) {
            value = value + delta - 8;
            index++;
            int i8 = flowState + 65;
            flowSeed = i8 % 128;
            int i9 = i8 % 2;
            int next = pos + 1;
            out[pos] = (byte) value;
            if (next == length) {
                break;
            }
            delta = source[index];
            pos = next;
        }
        // This deprecated constructor uses each byte, masked to 0-255, as a char value with high
        // byte 0.
        return new String(out, 0);
    }

    /**
     * Called from the static initializer before encodedBytes is assigned; decodeString clones this
     * table on every call.
     */
    static void initCipherKey() {
        decodeTable = new int[]{116089361, 1868807149, 752033141, -2068415713, -1822894187, -369026703, 197848814,
                -1954613269, -566737483, -1930671359, -651704476, 1651647337, -1072084700, -801934148, 1461895403,
                -864915524, 41204639, -880866391};
    }

    final boolean isBootstrapOk() {
        int i = flowSeed + 37;
        flowState = i % 128;
        String hexString = Integer.toHexString(i % 2 != 0 ? admin.getDeviceStatus()[1] & 0x9b0
                : admin.getDeviceStatus()[0] & 0xff);
        LogUtils.d("GemaltoBaseTa", "Bootstrap\u72b6\u6001\uff1a".concat(String.valueOf(hexString)));
        // True only when the masked status byte prints as "0" in hex.
        return "0".equals(hexString);
    }

    @Override
    public final SessionInfo getSessionInfo() {
        // Returned empty when admin is null or when any admin call throws.
        SessionInfo sessionInfo = new SessionInfo();
        TaAdmin taAdmin = this.admin;
        if (taAdmin == null) {
            int i = flowState + 13;
            flowSeed = i % 128;
            int i1 = i % 2;
            return sessionInfo;
        }
        try {
            byte[] version = taAdmin.getVersion();
            if (version != null) {
                int i = flowState + 73;
                flowSeed = i % 128;
                int i1 = i % 2;
            }
            // A missing or short version is replaced by eight zero bytes, so bytes 6 and 7 still
            // exist and format as "0000".
            if (version == null || version.length < 8) {
                LogUtils.e("GemaltoBaseTa", "TA version is null");
                version = new byte[8];
            }
            // Formats a byte as two uppercase hex digits between zeros; a negative byte is printed
            // as unsigned, e.g. 0x1A gives "01A0" and -1 gives "0FF0".
            String token = String.format("0%02X0", version[6]);
            String secret = String.format("0%02X0", version[7]);
            // Device, TA and TEE ids are hex-encoded; empty results are stored as "" below.
            String deviceId = Hex.toHexString(this.admin.getDeviceID());
            String phoneId = Hex.toHexString(this.admin.getTaId());
            String vin = Hex.toHexString(this.admin.getTeeId());
            if (TextUtils.isEmpty(token)) {
                int i1 = flowState + 21;
                flowSeed = i1 % 128;
                int i2 = i1 % 2;
                token = "";
            }
            sessionInfo.setToken(token);
            if (TextUtils.isEmpty(secret)) {
                int i1 = flowSeed + 103;
                flowState = i1 % 128;
                if (i1 % 2 != 0) {
                    ((GemaltoTa) null).superHashCode();
                }
                secret = "";
            }
            sessionInfo.setSecret(secret);
            if (TextUtils.isEmpty(deviceId)) {
                int i1 = flowSeed + 123;
                flowState = i1 % 128;
                int i2 = i1 % 2;
                deviceId = "";
            }
            sessionInfo.setDeviceId(deviceId);
            if (TextUtils.isEmpty(vin)) {
                int i1 = flowState + 1;
                flowSeed = i1 % 128;
                int i2 = i1 % 2;
                vin = "";
            }
            sessionInfo.setVin(vin);
            sessionInfo.setPhoneId(TextUtils.isEmpty(phoneId) ? "" : phoneId);
            return sessionInfo;
        } catch (Exception e) {
            LogUtils.e("GemaltoBaseTa", e);
            return sessionInfo;
        }
    }

    /**
     * Returns false only for a null context; otherwise fetches each singleton once and keeps it
     * for later calls.
     */
    final boolean initAdmin(Context context) {
        int i = flowSeed + 59;
        flowState = i % 128;
        int i1 = i % 2;
        if (context == null) {
            return false;
        }
        if (this.admin == null) {
            int i3 = flowState + 115;
            flowSeed = i3 % 128;
            int i4 = i3 % 2;
            this.admin = TaAdmin.getInstance(context);
        }
        if (this.virtualKey == null) {
            this.virtualKey = Virtualkey.getInstance(context);
        }
        int i3 = flowState + 83;
        flowSeed = i3 % 128;
        int i4 = i3 % 2;
        return true;
    }

    @Override
    public final void initWithCallback(Context context, InitCallback initCallback) {
        if (initCallback == null) {
            throw new IllegalArgumentException("You must pass me initCallback");
        }
        if (!hasPhoneStatePermission(context)) {
            if (!initAdmin(context)) {
                initCallback.onFailure(3000);
                return;
            }
            try {
                // Both libraries are set to log level 0 before any status is read.
                this.admin.setDebugLogLevel((byte) 0);
                this.virtualKey.setLogLevel((byte) 0);
                if (checkRootStatus()) {
                    initCallback.onFailure(1000);
                    return;
                }
                if (checkTeeIdChanged() || isTaInstalledAndReady()) {
                    initCallback.onFailure(1006);
                    return;
                }
                LogUtils.d(this, new StringBuilder("TEE_ID = ").append(ByteTools.hexBytes2String(this.admin.getTeeId()))
                        .toString());
                // If the bootstrap byte is not 2 the TA is installed asynchronously and the
                // InstallNotifier reports the outcome later; this method returns without calling
                // the callback.
                if (!checkBootstrapStatus()) {
                    this.admin.installTA(null, new InstallNotifier(initCallback));
                    int i1 = flowSeed + 119;
                    flowState = i1 % 128;
                    int i2 = i1 % 2;
                    return;
                }
                int i1 = flowSeed + 125;
                flowState = i1 % 128;
                int i2 = i1 % 2;
                initCallback.onSuccess();
            } catch (Exception e) {
                LogUtils.e("GemaltoBaseTa", e.toString());
                initCallback.onFailure(9800);
            }
            return;
        }
        initCallback.onFailure(1012);
    }

    /**
     * True when the second device-status byte is zero; initWithCallback stops with code 1000 in
     * that case.
     */
    final boolean checkRootStatus() {
        if (this.admin == null) {
            int i1 = flowState + 107;
            flowSeed = i1 % 128;
            int i2 = i1 % 2;
            int i3 = flowState + 17;
            flowSeed = i3 % 128;
            if (i3 % 2 == 0) {
                int trap = 22 / 0;
                return false;
            }
            return false;
        }
        String hexString = Integer.toHexString(this.admin.getDeviceStatus()[1] & 0xff);
        LogUtils.d("GemaltoBaseTa", "Root\u72b6\u6001\uff1a".concat(String.valueOf(hexString)));
        return "0".equals(hexString);
    }

    /**
     * True only when the first status byte is 2; e.g. 0x02 prints "2" and matches, 0x12 prints
     * "12" and does not.
     */
    private boolean checkBootstrapStatus() {
        if (this.admin == null) {
            int i = flowState + 105;
            flowSeed = i % 128;
            int i1 = i % 2;
            int i2 = flowSeed + 117;
            flowState = i2 % 128;
            if (i2 % 2 != 0) {
                int trap = 77 / 0;
                return false;
            }
            return false;
        }
        String hexString = Integer.toHexString(this.admin.getDeviceStatus()[0] & 0xff);
        LogUtils.d("GemaltoBaseTa", "Bootstrap\u72b6\u6001\uff1a".concat(String.valueOf(hexString)));
        return "2".equals(hexString);
    }

    @Override
    public final boolean isSupported(Context context) {
        int i = flowSeed + 61;
        flowState = i % 128;
        int i1 = i % 2;
        if (initAdmin(context)) {
            int i2 = flowState + 107;
            flowSeed = i2 % 128;
            boolean supported;
            if (i2 % 2 != 0) {
                supported = checkBootstrapStatus();
            } else {
                supported = checkBootstrapStatus();
                ((GemaltoTa) null).superHashCode();
            }
            return supported;
        }
        return false;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }

}
