/*
 * Persists a user id and a vin_no value in the private "VCK_SDK_SP" shared preferences. Each value
 * is encrypted through CryptoHelper on write and decrypted on read. The typed getters and setters
 * only forward to getValue and setValue, so they all follow the same empty-value rules.
 */
package com.quariria.key.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quariria.key.crypto.CryptoHelper;

public class SPHelper {

    private static final String KEY_VIN_NO = "vin_no";

    private static final String KEY_USER_ID = "user_id";

    private SharedPreferences sp;

    public SPHelper(Context ctx) {
        sp = ctx.getSharedPreferences("VCK_SDK_SP", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new instance on every call and caches nothing, but every instance reads and writes
     * the same preferences file.
     */
    public static SPHelper getIns(Context ctx) {
        return new SPHelper(ctx);
    }

    public String getUserId() {
        String value = getValue(KEY_USER_ID);
        return value;
    }

    /**
     * A missing key and a stored empty string both return "" without calling the decryptor; any
     * other stored text is decrypted before it is returned.
     */
    public String getValue(String key) {
        String value = sp.getString(key, "");
        if (StringUtils.isEmpty(value)) {
            return "";
        } else {
            return CryptoHelper.getInstance().decrypt(value);
        }
    }

    public String getVinNO() {
        String value = getValue(KEY_VIN_NO);
        return value;
    }

    public void setUserId(String userId) {
        setValue(KEY_USER_ID, userId);
    }

    /**
     * An empty key, a null value, or a value whose toString is empty is ignored, so this method
     * cannot clear or blank an existing entry. apply writes to disk asynchronously.
     */
    public void setValue(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (value != null && !TextUtils.isEmpty(value.toString())) {
            String str = CryptoHelper.getInstance().encrypt(value.toString());
            sp.edit().putString(key, str).apply();
        }
    }

    public void setVinNO(String vinNO) {
        setValue(KEY_VIN_NO, vinNO);
    }

    /**
     * Works like getValue(key), but returns defValue instead of "" when nothing non-empty is
     * stored.
     */
    public String getValue(String key, String defValue) {
        String value = sp.getString(key, "");
        if(StringUtils.isEmpty(value)) {
            return defValue;
        } else {
            return CryptoHelper.getInstance().decrypt(value);
        }
    }
}
