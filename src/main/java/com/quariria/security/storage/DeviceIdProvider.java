/*
 * Returns one id per installation. The first call writes a random UUID with its dashes removed (32
 * hex characters) to private preferences, and later calls read it back.
 */
package com.quariria.security.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A stable id of this installation: generated once and kept in private preferences.
 */
public final class DeviceIdProvider {
    private static final String PREFS = "quariria_security";
    private static final String KEY = "device_id";

    private DeviceIdProvider() {
    }

    /**
     * synchronized keeps two concurrent first calls in this process from creating two ids. apply
     * writes to disk in the background, but getString sees the new value at once.
     */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
