/*
 * Produces two identifiers that stay stable across process restarts: a random UUID and a UUID
 * derived from device build data. Each is cached in a static field and persisted in a private
 * SharedPreferences file. The synchronized getters check the in-memory value, then the saved
 * value, and only then generate a new one, writing the result back every time. It also reports
 * whether the installed package has never been updated since it was installed.
 */
package com.quariria.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.UUID;

public class DeviceUtil {

    public final static String IDENTITY_STR = "android_last_identity";

    private static final String DEVICE_SP_FILE_NAME = "QUARIRIA_TA_SP_FILE";
    /**
     * Preference keys under which the two identifiers are stored in DEVICE_SP_FILE_NAME.
     */
    private static final String KEY_LAST_SERIAL_ID = "6N1xB4qWYcDG";
    private static final String KEY_LAST_UUID = "RYbLDshhE63H";

    /**
     * Process-wide caches; once non-empty they short-circuit the getters, so later changes to the
     * saved file are not seen in this process.
     */
    private static String DEVICE_UUID;
    private static String DEVICE_SERIAL_ID;


    /**
     * 是否是第一次安装这个App
     * @return 是否是第一次安装这个App
     */
    public static boolean checkIsFirstInstall(Context context) {
        String pkgName = context.getPackageName();
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(pkgName, 0);
            long firstTime = info.firstInstallTime;
            long lastTime = info.lastUpdateTime;
            // The two times are equal only until the first update of the package is installed; a
            // package that cannot be found also yields false.
            return firstTime == lastTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String generateUUID() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    private static String getSerialID(){

        // Builds a 15-character string: the prefix 35 followed by 13 digits, each being a Build
        // field's length (or the ABI count) modulo 10; for example, a MODEL seven characters long
        // contributes the digit 7.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) +
                (Build.BRAND.length() % 10) +
                (Build.SUPPORTED_ABIS.length % 10) +
                (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) +
                (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) +
                (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) +
                (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) +
                (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10); //13 位
        String serial;
        try {
            // SERIAL is read by reflection; a null value, Build.UNKNOWN or any exception falls
            // back to a random UUID, so in that case each generation gives a different result.
            Field field = Build.class.getField("SERIAL");
            Object ss = field.get(null);
            serial = ss != null && !Build.UNKNOWN.equals(ss.toString()) ? ss.toString() : generateUUID();
        } catch (Exception e) {
            serial = generateUUID();
            e.printStackTrace();
        }
        //使用硬件信息拼凑出来的15位号码和序列号生成UUID
        UUID deviceSerialUuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode());
        String id = deviceSerialUuid.toString();
        return id;
    }

    private static String getSavedID(Context context, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DEVICE_SP_FILE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string for an absent key, which the getters treat as "not stored yet".
        String savedId = sharedPreferences.getString(key, "");
        return savedId;
    }

    private static void saveID(Context context, String key, String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DEVICE_SP_FILE_NAME, Context.MODE_PRIVATE);
        // apply() queues the write, so the value is visible in memory at once but persisted
        // asynchronously.
        sharedPreferences.edit().putString(key, value)
                .apply();
    }


    /**
     * 下发个TEE的唯一id号
     * 按照以下顺序取：1、已经在内存中，直接取。
     * 2、没有在内存中，先看看SharedPreferences中有没有之前保存的，有的话直接取。
     * 3、以上都没有，直接生成一个随机UUID
     * @param context 请传入ApplicationContext
     * @return String
     */
    public static synchronized String getTeeUUID(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must be nonnull");
        }
        // The cache is checked before the file, so after the first successful call no preferences
        // access happens.
        if (!TextUtils.isEmpty(DEVICE_UUID)) {
            return DEVICE_UUID;
        }
        DEVICE_UUID = getSavedID(context, KEY_LAST_UUID);
        if (TextUtils.isEmpty(DEVICE_UUID)) {
            DEVICE_UUID = generateUUID();
        }
        // The value is saved even when it was just read from the file, rewriting the same string.
        saveID(context,KEY_LAST_UUID,DEVICE_UUID);
        return DEVICE_UUID;
    }

    /**
     * 下发deviceid：
     * 按照以下顺序取：1、已经在内存中，直接取。
     * 2、没有在内存中，先看看SharedPreferences中有没有之前保存的，有的话直接取。
     * 3、以上都没有，由硬件信息和序列号（取不到时使用随机UUID代替）计算生成。
     *
     * @param context 请传入ApplicationContext
     * @return String
     */
    public static synchronized String getDeviceId(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must be nonnull");
        }
        if (!TextUtils.isEmpty(DEVICE_SERIAL_ID)) {
            return DEVICE_SERIAL_ID;
        }
        DEVICE_SERIAL_ID = getSavedID(context, KEY_LAST_SERIAL_ID);
        if (TextUtils.isEmpty(DEVICE_SERIAL_ID)) {
            DEVICE_SERIAL_ID = getSerialID();
        }
        // Saved on the same path as in getTeeUUID, so a freshly derived ID is reused on later
        // launches instead of being recomputed.
        saveID(context,KEY_LAST_SERIAL_ID,DEVICE_SERIAL_ID);
        return DEVICE_SERIAL_ID;
    }

}
