/*
 * Makes sure the vehicle model for a VIN is known and registered as the SDK extra analytics
 * parameter "model". A model already stored under "Model_" plus the VIN is used directly.
 * Otherwise, if the network is up, the server is asked, and a successful answer is stored and
 * registered through saveVehicleModel. Without a network nothing is stored, so the next call tries
 * again.
 */
package com.quariria.key.components.dependence.vehicle;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.ares.AnalyticsOps;
import com.quariria.key.business.SdkContext;
import com.quariria.key.components.dependence.okhttp.exception.OkHttpException;
import com.quariria.key.components.dependence.okhttp.listener.DisposeDataListener;
import com.quariria.key.components.implementation.http.RequestCenter;
import com.quariria.key.components.implementation.http.request.GetVehicleModelRequest;
import com.quariria.key.components.implementation.http.response.SimpleResponse;
import com.quariria.key.components.implementation.http.response.bean.VehicleModelBean;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.DKString;
import com.quariria.key.tools.NetTool;
import com.quariria.key.tools.SPHelper;

public class VehicleModelCache {
    public static void queryVehicleModel(String vin) {

        // An empty or null VIN is ignored, which also keeps the key from ever being "Model_"
        // alone.
        if (TextUtils.isEmpty(vin)) {
            return;
        }

        SPHelper sp = SPHelper.getIns(SdkContext.getInstance());
        String key = "Model_" + vin;
        String model = sp.getValue(key, "");

        if (TextUtils.isEmpty(model)) {
            if (NetTool.isNetOK(SdkContext.getInstance())) {
                RequestCenter.getVehicleModel(new GetVehicleModelRequest(vin), new DisposeDataListener() {
                    @Override
                    public void onFailure(OkHttpException e) {
                        LogUtils.d(VehicleModelCache.class, e.toString());
                    }

                    @Override
                    public void onSuccess(Object responseObj) {
                        SimpleResponse simpleResponse = (SimpleResponse) responseObj;
                        // An empty body is skipped without logging; parse errors, including a null
                        // bean, are caught and only logged, so nothing is cached.
                        if (!TextUtils.isEmpty(simpleResponse.getClearJson())) {
                            try {
                                VehicleModelBean vehicleModelBean = new Gson().fromJson(simpleResponse.getClearJson(),
                                        VehicleModelBean.class);
                                LogUtils.i(VehicleModelCache.class, "Vehicle Model Info : ",
                                        DKString.captchaString(vehicleModelBean.getVin()),
                                        vehicleModelBean.getVehicleModel());

                                // The model is stored under the VIN from the response, not the
                                // requested one, so a reply with a different VIN fills a different
                                // key.
                                saveVehicleModel(vehicleModelBean.getVin(), vehicleModelBean.getVehicleModel());
                            } catch (Exception e) {
                                LogUtils.e(VehicleModelCache.class, "车型类型转换错误");
                            }
                        }
                    }
                });
            }
        } else {
            LogUtils.d(VehicleModelCache.class, "获取到的车辆型号是：" + model);
            if (!TextUtils.isEmpty(model)) {
                AnalyticsOps.addSdkExtParam("model", model);
            }
        }
    }

    /**
     * Writes only when both VIN and model are non-empty, overwriting any earlier model for that
     * VIN, and then registers the model for analytics.
     */
    public static void saveVehicleModel(String vin, String vehicleModel) {
        if (TextUtils.isEmpty(vin) || TextUtils.isEmpty(vehicleModel)) {
            return;
        }
        SPHelper sp = SPHelper.getIns(SdkContext.getInstance());
        String key = "Model_" + vin;
        sp.setValue(key, vehicleModel);

        LogUtils.d(VehicleModelCache.class, "获取到的车辆型号是：" + vehicleModel);
        if (!TextUtils.isEmpty(vehicleModel)) {
            AnalyticsOps.addSdkExtParam("model", vehicleModel);
        }
    }
}
