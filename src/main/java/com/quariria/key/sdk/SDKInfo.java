/*
 * Assembles a multi-line device and app report from Build fields, the heap limit, display metrics,
 * account cache details, the host app's version name and fixed SDK version data. getDetail is the
 * entry point and calls the other getters in the order of its concatenation. The package name and
 * version name are fetched by reflection, with class, method and field names produced at runtime
 * by decodeString and decodeBytesToString from the static tables. Most methods also advance the
 * shared static counters opIndexA and opIndexB, so later parity checks depend on which methods ran
 * before.
 */
package com.quariria.key.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;

public class SDKInfo {

    // byte[]表
    private static final byte[] byteTable;
    // 控制流计数器，其奇偶决定分支走向
    private static int opIndexA;
    /**
     * Second counter, kept in 0..127 like opIndexA; each update sets one counter from the other
     * plus a constant, modulo 128.
     */
    private static int opIndexB;
    // 解码用字符表
    private static char[] decodeChars;
    // 字符解码密钥
    private static long decodeKey;

    static {
        // opIndexA is still 0 throughout this block, so its last step sets opIndexB to (0 + 39) %
        // 128 = 39.
        opIndexB = 1;
        initDecodeTables();
        byteTable = new byte[]{};
        opIndexB = (opIndexA + 39) % 128;
    }

    static void initDecodeTables() {
        // decodeString reads both the key and the char table set here.
        decodeKey = -4577534199619849355L;
        decodeChars = new char[]{};
    }

    // Decodes `end` chars of decodeChars starting at `start`, XORed with the key and `interval`.
    private static String decodeString(int start, int end, char interval) {
        // The counters advance before decoding; with opIndexB = 39 this gives opIndexA = 118 and
        // then opIndexB = 43.
        opIndexA = (opIndexB + 79) % 128;
        opIndexB = (opIndexA + 53) % 128;
        char[] charValue = new char[end];
        int index = 0;
        while (index < end) {
            // opIndexA does not change inside the loop, so this recomputation gives the same
            // parity on every pass and every iteration takes the same branch.
            if ((opIndexB = (opIndexA + 71) % 128) % 2 == 0) {
                charValue[index] = (char) (int) (decodeChars[start << index] / (index * decodeKey) - interval);
                index += 112;
            } else {
                // Char i is decodeChars[start + i] XOR (i * decodeKey) XOR interval, cut to its
                // low 16 bits, so an interval of '\0' leaves only the key mask.
                charValue[index] = (char) (int) (decodeChars[start + index] ^ index * decodeKey ^ interval);
                index++;
            }
        }
        return new String(charValue);
    }

    // Builds a string by accumulating byte deltas read from byteTable.
    private static String decodeBytesToString(int start, int end, short interval) {
        opIndexA = (opIndexB + 23) % 128;

        byte[] clist = byteTable;
        // The output length, first table offset and seed byte all derive from the arguments; start
        // 0, end 0 and interval 0 give 14, 4 and 103.
        int length = interval * 9 + 14;
        int temp = start * 22 + 4;
        int code = 103 - end * 6;
        byte[] blist = new byte[length];
        decode:
        {
            int next;
            int index;
            // With no table, the offset itself serves as the first delta and writing starts at
            // index 0.
            if (clist == null) {
                opIndexA = (opIndexB + 25) % 128;
                if (opIndexA % 2 != 0) {
                    ((SDKInfo) null).hashCode();
                }
                next = temp;
                index = 0;
            } else {
                index = 1;
                // The seed byte becomes output byte 0, then deltas are read from the table
                // starting at offset temp.
                blist[0] = (byte) code;
                if (index == length) {
                    break decode;
                }
                next = clist[temp];
            }
            while (true) {
                temp++;
                // Each output byte is the running value plus the next table byte minus 8; a
                // running value of 103 and a table byte of 10 give 105.
                code = code + next - 8;
                opIndexB = (opIndexA + 85) % 128;
                blist[index++] = (byte) code;
                if (index == length) {
                    break;
                }
                next = clist[temp];
            }
        }
        // The hibyte constructor maps each byte to a char in 0..255 with a high byte of 0, so no
        // charset is involved.
        String boom = new String(blist, 0);
        opIndexB = (opIndexA + 119) % 128;
        return boom;
    }

    public static String getDetail(Context context) {
        // The sections are joined in a fixed order; getSDKVersion is called three times, and each
        // call builds a new QuaririaVersion with the same fixed values.
        String detail = "基本信息：\n手机型号 = " + getPhoneModel() + "\n应用可用内存 = " + getAllowMemorySize() + getDisplayMetrics(context) + getSystemVersion() + com.quariria.key.cache.AccountCache.getInstance().getDetailInfo() + com.quariria.key.cache.AccountCache.getInstance().getExtraDetailInfo() + getFullAppVersion(context) + getSDKVersion(context).getVersion() + getSDKVersion(context).getReleaseDate() + "\nSDK构建commitID = " + getSDKVersion(context).getCommitId() + "\n";
        opIndexA = (opIndexB + 119) % 128;
        return detail;
    }

    private static String getFullAppVersion(Context context) {
        // The patch part is always the literal ***; only the version name varies.
        String fullVersion = "Version:" + getVersionName(context) + "_Patch:***";
        opIndexA = (opIndexB + 25) % 128;
        if (opIndexA % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return fullVersion;
    }

    private static String getVersionName(Context context) {
        opIndexB = (opIndexA + 67) % 128;
        if ((opIndexA + 67) % 2 == 0) {
            int trap = 32 / 0;
            if (context == null) {
                return "1.0.0";
            }
        } else if (context == null) {
            return "1.0.0";
        }

        opIndexB = (opIndexA + 107) % 128;
        // getPackageInfo runs twice, once as the null check and once for the value; it returns
        // null when the lookup throws an Exception, which leads to "1.0.0".
        if (getPackageInfo(context) != null) {
            PackageInfo info = getPackageInfo(context);
            String versionName;
            try {
                // The field is read reflectively from the PackageInfo under runtime-decoded names;
                // a failure here is rethrown unchecked rather than defaulted.
                versionName = (String) Class.forName(decodeString(0, 30, '\0').intern()).getField(decodeString(30, 11, '\u6ceb').intern()).get(info);
            } catch (Exception e) {
                throw sneakyThrow(e);
            }
            opIndexA = (opIndexB + 115) % 128;
            return versionName;
        } else {
            return "1.0.0";
        }
    }

    /**
     * Returns Build.MODEL; the counter updates never change the returned value.
     */
    public static String getPhoneModel() {
        opIndexB = (opIndexA + 53) % 128;
        String model = Build.MODEL;
        if (opIndexB % 2 == 0) {
            ((SDKInfo) null).hashCode();
        }
        opIndexA = (opIndexB + 107) % 128;
        if (opIndexA % 2 != 0) {
            int trap = 65 / 0;
        }
        return model;
    }

    /**
     * Returns Build.BRAND; getDetail does not include it in the report.
     */
    public static String getPhoneBrand() {
        opIndexB = (opIndexA + 13) % 128;
        String brand = Build.BRAND;
        if (opIndexB % 2 == 0) {
            ((SDKInfo) null).hashCode();
        }
        return brand;
    }

    private static String getSystemVersion() {
        String version;
        opIndexA = (opIndexB + 63) % 128;
        // Build.VERSION.RELEASE is the user-visible Android version string.
        version = Build.VERSION.RELEASE;
        if (opIndexA % 2 != 0) {
            int trap = 61 / 0;
        }
        opIndexB = (opIndexA + 53) % 128;
        if (opIndexB % 2 == 0) {
            ((SDKInfo) null).hashCode();
        }
        return version;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = getPackageName(context);
            opIndexB = (opIndexA + 11) % 128;
            try {
                // Invokes a PackageManager method reflectively with the package name and flags 0,
                // using names from decodeString.
                pi = (PackageInfo) Class.forName(decodeString(41, 33, '\0').intern()).getMethod(decodeString(74, 14, '\0').intern(), String.class, int.class).invoke(packageManager, packageName, 0);
            } catch (Throwable th) {
                // Reflection wraps target failures, so the cause is rethrown in preference to the
                // wrapper; the outer catch then logs any Exception and leaves pi null, while
                // Errors propagate.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(th);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        opIndexB = (opIndexA + 89) % 128;
        return pi;
    }

    private static String getPackageName(Context context) {
        opIndexB = (opIndexA + 11) % 128;
        if ((opIndexA + 11) % 2 == 0) {
            int length = ((Object[]) null).length;
            if (context == null) {
                return "com.quariria";
            }
        } else if (context == null) {
            return "com.quariria";
        }
        opIndexB = (opIndexA + 37) % 128;

        try {
            // The class and method names are decoded from byteTable using the bytes at offsets 38
            // and 8 as arguments; the method is then invoked on the context with no arguments.
            byte b1 = byteTable[38];
            byte b2 = (byte) (b1 + 1);
            Class<?> CONTEXT = Class.forName(decodeBytesToString(b1, b2, b2));

            byte b3 = (byte) (byteTable[8] - 1);
            byte b4 = byteTable[38];
            Method method = CONTEXT.getMethod(decodeBytesToString(b3, b4, b4));

            String value = (String) method.invoke(context);

            return value;
        } catch (Throwable th) {
            // Unlike getPackageInfo, there is no outer catch, so any failure reaches the caller
            // unchecked.
            Throwable cause = th.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(th);
        }
    }

    private static String getDisplayMetrics(Context context) {
        DisplayMetrics dm;
        opIndexB = (opIndexA + 113) % 128;
        if ((opIndexA + 113) % 2 == 0) {
            int trap = 45 / 0;
            if ((!(context instanceof Activity))) {
                opIndexB = (opIndexA + 65) % 128;
                return "";
            }
        } else if (!(context instanceof Activity)) {
            opIndexB = (opIndexA + 65) % 128;
            return "";
        }

        dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        StringBuilder builder = new StringBuilder();
        // Width and height are appended with no separator; 1080 by 2340 at 440 dpi and density
        // 2.75 give "10802340_dpi = 4402.75".
        builder.append(dm.widthPixels).append("");
        builder.append(dm.heightPixels).append("_dpi = ");
        builder.append(dm.densityDpi).append("");
        builder.append(dm.density).append("\n");
        return builder.toString();
    }

    private static String getAllowMemorySize() {

        // maxMemory is the heap limit in bytes; 268435456 becomes 262144 KB.
        long size = Runtime.getRuntime().maxMemory();
        int sizeKB = (int) (size / 1024);
        opIndexA = (opIndexB + 3) % 128;
        return new StringBuilder().append(sizeKB).append("").toString();
    }

    public static QuaririaVersion getSDKVersion(Context context) {
        QuaririaVersion sdkVersion = new QuaririaVersion();

        // The version is fixed at 3.0.0, and the commit id and release date are empty, so
        // getDetail prints empty values for them.
        sdkVersion.setVersion("3.0.0");
        sdkVersion.setCommitId("");
        sdkVersion.setReleaseDate("");

        opIndexA = (opIndexB + 55) % 128;
        return sdkVersion;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets a checked throwable escape undeclared; the RuntimeException return
        // type only lets callers write throw sneakyThrow(e) so the compiler sees the path end.
        throw (T) thrown;
    }
}
