/*
 * Loads the status regulation of one vehicle model from the app's assets with Gson and installs it
 * in the shared VehicleInfoRegulation, replacing whatever the last call installed.
 */
package com.quariria.key.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quariria.key.business.SdkContext;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.vehicleinfo.VehicleInfoRegulation;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The per-model configuration: on each connect the model's config (assets/vehicle_config/MODEL.json,
 * its status regulation) is loaded; a model without one leaves no regulation.
 */
public final class ConfigJsonManager {

    private ConfigJsonManager() {
    }

    public static void updateConfig(String vehicleModel) {
        // Stays null when there is no context, the model is null or empty, the asset is missing or
        // the JSON fails to parse; the null is still installed, clearing the previous model's
        // regulation.
        VehicleInfoRegulation.Regulation regulation = null;
        Context context = SdkContext.getContext();
        if (context != null && !TextUtils.isEmpty(vehicleModel)) {
            // For model X1 this reads vehicle_config/X1.json as UTF-8; try-with-resources closes
            // the reader on every path.
            try (Reader reader = new InputStreamReader(context.getAssets().open("vehicle_config/" + vehicleModel + ".json"), StandardCharsets.UTF_8)) {
                regulation = new Gson().fromJson(reader, VehicleInfoRegulation.Regulation.class);
            } catch (Exception e) {
                LogUtils.d(ConfigJsonManager.class, "no config for model " + vehicleModel);
            }
        }
        VehicleInfoRegulation.get().setRegulation(regulation);
    }
}
