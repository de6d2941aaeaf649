package com.quariria.key.cache;

import android.content.Context;

import com.quariria.key.tools.SPHelper;

/**
 * Whether calibration data collected from a vehicle still waits to be uploaded.
 */
public final class BleCalibrateCache extends ConfigStore {
    private static final String KEY = "ble_calibrate_pending";
    private static final BleCalibrateCache INSTANCE = new BleCalibrateCache();
    private static final String KEY_DATA = "ble_calibrate_data";
    private static final String KEY_VIN = "ble_calibrate_vin";
    private boolean pending;
    private String calibrateData = "";
    private String vin = "";

    public static BleCalibrateCache getInstance() {
        return INSTANCE;
    }

    public boolean needUploadCalibrateData() {
        return pending;
    }

    /** The single-module calibration data (hex) last collected from a vehicle, "" if none. */
    public String getCalibrateData() {
        return calibrateData;
    }

    /** New calibration data from the vehicle vin; it waits to be uploaded. */
    public BleCalibrateCache setCalibrateData(String vin, String calibrateData) {
        this.vin = vin;
        this.calibrateData = calibrateData;
        this.pending = true;
        return this;
    }

    public String getVin() {
        return vin;
    }

    /** Calibration data the server holds for vin: kept, with nothing to upload. */
    public BleCalibrateCache setUploadedCalibrateData(String vin, String calibrateData) {
        this.vin = vin;
        this.calibrateData = calibrateData;
        this.pending = false;
        return this;
    }

    @Override
    public BleCalibrateCache init(Context context) {
        pending = "1".equals(SPHelper.getIns(context).getValue(KEY, "0"));
        calibrateData = SPHelper.getIns(context).getValue(KEY_DATA, "");
        vin = SPHelper.getIns(context).getValue(KEY_VIN, "");
        return this;
    }

    @Override
    protected ConfigStore reload(Context context) {
        return init(context);
    }

    @Override
    public void onSave(Context context) {
        SPHelper.getIns(context).setValue(KEY, pending ? "1" : "0");
        SPHelper.getIns(context).setValue(KEY_DATA, calibrateData);
        SPHelper.getIns(context).setValue(KEY_VIN, vin);
    }
}
