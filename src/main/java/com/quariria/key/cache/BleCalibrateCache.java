package com.quariria.key.cache;

import android.content.Context;

import com.quariria.key.tools.SPHelper;

/**
 * Whether calibration data collected from a vehicle still waits to be uploaded.
 */
public final class BleCalibrateCache extends ConfigStore {
    private static final String KEY = "ble_calibrate_pending";
    private static final BleCalibrateCache INSTANCE = new BleCalibrateCache();
    private boolean pending;

    public static BleCalibrateCache getInstance() {
        return INSTANCE;
    }

    public boolean needUploadCalibrateData() {
        return pending;
    }

    @Override
    public BleCalibrateCache init(Context context) {
        pending = "1".equals(SPHelper.getIns(context).getValue(KEY, "0"));
        return this;
    }

    @Override
    protected ConfigStore reload(Context context) {
        return init(context);
    }

    @Override
    public void onSave(Context context) {
        SPHelper.getIns(context).setValue(KEY, pending ? "1" : "0");
    }
}
