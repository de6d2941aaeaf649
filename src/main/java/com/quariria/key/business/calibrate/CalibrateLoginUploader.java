/*
 * Uploads pending calibration data during login. With nothing pending or no network, the callback
 * succeeds at once. Otherwise the cached vin and data are sent; on success they are marked
 * uploaded and saved, and on failure the HTTP error is passed on as a QuaririaException.
 */
package com.quariria.key.business.calibrate;

import android.content.Context;

import com.quariria.key.business.SdkContext;
import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.cache.BleCalibrateCache;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.CalibrateDataRequest;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.NetTool;

/**
 * The login step of a full connect: calibration data collected from the vehicle and still waiting
 * goes up to the server. With nothing waiting, or no network, the step passes and the data waits.
 */
public class CalibrateLoginUploader {

    public static void upload(QuaririaVehicleProperty property, final QuaririaCallback callback) {
        final Context context = SdkContext.getContext();
        // The singleton cache is initialised with the SDK context before any read.
        final BleCalibrateCache cache = BleCalibrateCache.getInstance().init(context);
        if (!cache.needUploadCalibrateData() || !NetTool.isNetOK(context)) {
            callback.onSuccess();
            return;
        }
        // vin and data are captured before the request, so exactly the values sent are the ones
        // marked uploaded, whatever the cache holds when the reply arrives.
        final String vin = cache.getVin();
        final String data = cache.getCalibrateData();
        RequestCenter.uploadCalibrateData(new CalibrateDataRequest(vin, data), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                cache.setUploadedCalibrateData(vin, data).onSave(context);
                callback.onSuccess();
            }

            @Override
            public void onFailure(OkHttpException e) {
                // The cache is left alone here, so the data stays pending for a later upload call.
                callback.onError(new QuaririaException(e.getErrorCode(), e.getErrorMessage()));
            }
        });
    }
}
