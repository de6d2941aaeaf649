/*
 * Supplies two stable per-install identifiers: a device id hashed from build properties plus the
 * hardware serial, and a plain random UUID. Each getter first returns its static cache, then falls
 * back to a private SharedPreferences file, and only creates a new value when both are empty. It
 * writes the result back whenever the cache was missed. Both getters are synchronized on the
 * class, so concurrent first calls cannot produce two different ids.
 */
package com.quariria.key.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * 唯一标示工具类。
 */

public class QuaririaDeviceUtils {
    /**
     * Renaming this file or either key below hides the stored ids, so the next call creates and
     * saves fresh ones.
     */
    private static final String DEVICE_SP_FILE_NAME = "QUARIRIA_TA_SP_FILE";
    private static final String KEY_LAST_UUID = "RYbLDshhE63H";
    private static final String KEY_LAST_SERIAL_ID = "6N1xB4qWYcDG";
    /**
     * Process-wide caches that stay null until the matching getter first runs; after that,
     * preferences are no longer read.
     */
    private static String DEVICE_UUID;
    private static String DEVICE_SERIAL_ID;

    private static String generateUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * 获取唯一的DeviceId
     *
     * @param context 上下文
     */
    public static synchronized String getDeviceId(Context context) {
        // This check runs before the cache is consulted, so a null context throws even when an id
        // is already cached.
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
        // The id is saved even when it came from preferences. apply() writes in the background, so
        // the static cache is what later calls in this process rely on.
        saveID(context, KEY_LAST_SERIAL_ID, DEVICE_SERIAL_ID);
        return DEVICE_SERIAL_ID;
    }

    private static String getSavedID(Context context, String uuidKey) {
        // Missing keys read as empty, which the getters treat as no saved id.
        return context.getSharedPreferences(DEVICE_SP_FILE_NAME, Context.MODE_PRIVATE)
                .getString(uuidKey, "");
    }

    /**
     * 获取TeeUUID
     *
     * @param context 上下文
     */
    public static synchronized String getTeeUUID(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must be nonnull");
        }
        if (!TextUtils.isEmpty(DEVICE_UUID)) {
            return DEVICE_UUID;
        }
        DEVICE_UUID = getSavedID(context, KEY_LAST_UUID);
        if (TextUtils.isEmpty(DEVICE_UUID)) {
            DEVICE_UUID = generateUUID();
        }
        saveID(context, KEY_LAST_UUID, DEVICE_UUID);
        return DEVICE_UUID;
    }

    /**
     * Builds a 15-character string: "35" followed by one digit per build property, namely the last
     * digit of its length. For example, a BRAND of "google" (6 chars) adds 6, and SUPPORTED_ABIS
     * counts array entries. The string's hashCode fills the high half of the UUID, and the
     * serial's hashCode fills the low half.
     */
    private static String getSerialID() {
        StringBuilder m_szDevIDShort = new StringBuilder("35")
                .append(Build.BOARD.length() % 10)
                .append(Build.BRAND.length() % 10)
                .append(Build.SUPPORTED_ABIS.length % 10)
                .append(Build.DEVICE.length() % 10)
                .append(Build.DISPLAY.length() % 10)
                .append(Build.HOST.length() % 10)
                .append(Build.ID.length() % 10)
                .append(Build.MANUFACTURER.length() % 10)
                .append(Build.MODEL.length() % 10)
                .append(Build.PRODUCT.length() % 10)
                .append(Build.TAGS.length() % 10)
                .append(Build.TYPE.length() % 10)
                .append(Build.USER.length() % 10);
        String serial = null;
        try {
            // Build.SERIAL is read by reflection. Any exception, null value or Build.UNKNOWN
            // placeholder falls back to a random UUID, which then makes the ID random rather than
            // hardware-derived.
            Field field = Build.class.getField("SERIAL");
            Object obj = field.get(null);
            if (obj != null && !Build.UNKNOWN.equals(obj.toString())) {
                serial = obj.toString();
            } else {
                serial = generateUUID(); //serial是随机生成的，一定会强制保存到SharedPreferences
            }
        } catch (Exception e) {
            //serial缺失时处理
            serial = generateUUID(); //serial是随机生成的，一定会强制保存到SharedPreferences
            e.printStackTrace();
        }
        //由硬件信息和serial的哈希值组成UUID
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    private static void saveID(Context context, String uuidKey, String uuid) {
        SharedPreferences preferences = context.getSharedPreferences(DEVICE_SP_FILE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(uuidKey, uuid).apply();
    }
}
