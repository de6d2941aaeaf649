package com.quariria.key.business.calibrate;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quariria.key.business.SdkContext;
import com.quariria.key.cache.BleCalibrateCache;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.CalibrateDataRequest;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.log.LogUtils;

/**
 * Calibration after a key change: the VIN's calibration state is reset, so the next connection
 * to the vehicle calibrates it.
 */
public final class KeyCalibrator {

    public void calibrate(String vin) {
        if (vin != null) {
            ((CalibrateStatus) CalibrateStatusPool.getInstance().get(vin)).setState(0);
        }
    }

    /**
     * Asks the server for the vehicle's calibration data and keeps it (to send to the vehicle), unless
     * data collected from a vehicle still waits to be uploaded.
     */
    public void queryCalibrateData(final String vin) {
        RequestCenter.queryCalibrateData(new CalibrateDataRequest(vin, null), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                try {
                    JsonObject json = JsonParser.parseString(((SimpleResponse) responseObj).getClearJson()).getAsJsonObject();
                    String data = json.has("calibrateData") ? json.get("calibrateData").getAsString() : "";
                    BleCalibrateCache cache = BleCalibrateCache.getInstance().init(SdkContext.getContext());
                    if (!TextUtils.isEmpty(data) && !cache.needUploadCalibrateData()) {
                        cache.setUploadedCalibrateData(vin, data).onSave(SdkContext.getContext());
                    }
                } catch (RuntimeException e) {
                    LogUtils.e(KeyCalibrator.class, "calibration data reply unreadable: " + e);
                }
            }

            @Override
            public void onFailure(OkHttpException e) {
                LogUtils.d(KeyCalibrator.class, "calibration data query failed: " + e.getErrorCode());
            }
        });
    }
}
