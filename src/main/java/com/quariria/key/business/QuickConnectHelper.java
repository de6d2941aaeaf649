/*
 * Starts an automatic connect to the VIN stored in shared preferences, falling back to the passed
 * VIN; without a user id or any VIN it does nothing.
 */
package com.quariria.key.business;

import android.content.Context;
import android.text.TextUtils;

import com.quariria.key.business.bean.QuaririaVehicleProperty;
import com.quariria.key.business.vehicle.VehicleRegistry;
import com.quariria.key.tools.SPHelper;

/** Reconnects the vehicle last connected (its VIN is kept by the connector), else the given one. */
final class QuickConnectHelper {

    private QuickConnectHelper() {
    }

    static void connectLastVehicle(Context context, String userId, String vin) {
        // A null context skips the stored VIN, so the passed one is used.
        String last = context == null ? null : SPHelper.getIns(context).getVinNO();
        String target = TextUtils.isEmpty(last) ? vin : last;
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(target)) {
            return;
        }
        VehicleRegistry.getInstance().get(target).autoConnectVehicle(new QuaririaVehicleProperty().setVin(target));
    }
}
