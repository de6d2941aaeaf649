package com.quariria.key.notify;

import android.content.Context;

import com.quariria.key.tools.SPHelper;

/** Keeps the SDK's link state (1 connected, 0 not) and the vehicle it is about in the SDK's preferences. */
public final class ConnectionStateNotifier {
    private static final String KEY_STATE = "connection_state";
    private static final String KEY_VIN = "connection_vin";

    private ConnectionStateNotifier() {
    }

    public static void updateState(Context context, int state) {
        if (context != null) {
            SPHelper.getIns(context).setValue(KEY_STATE, state);
        }
    }

    public static void updateVin(Context context, String vin) {
        if (context != null) {
            SPHelper.getIns(context).setValue(KEY_VIN, vin);
        }
    }
}
