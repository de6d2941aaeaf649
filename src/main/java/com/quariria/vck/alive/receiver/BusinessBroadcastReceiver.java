/*
 * Abstract receiver that passes only the vehicle-found action through and forwards a non-empty VIN
 * extra to the subclass. A null intent, another action, or an absent or empty VIN is dropped with
 * no callback.
 */
package com.quariria.vck.alive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Receives the keep-alive "vehicle found" broadcast (ACTION_VEHICLE_FIND with EXTRA_VIN) and
 * hands the VIN to onVehicleFind.
 */
public abstract class BusinessBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_VEHICLE_FIND = "com.quariria.vck.alive.action.VEHICLE_FIND";
    public static final String EXTRA_VIN = "vin";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_VEHICLE_FIND.equals(intent.getAction())) {
            return;
        }
        String vin = intent.getStringExtra(EXTRA_VIN);
        if (!TextUtils.isEmpty(vin)) {
            onVehicleFind(vin);
        }
    }

    /**
     * Runs inside onReceive, so it is bound by the same short time limit as the receiver itself.
     */
    public abstract void onVehicleFind(String vin);
}
