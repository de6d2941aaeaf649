package com.quariria.key.notify;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app's own components of the SDK's link state (1 connected, 0 not) and the vehicle it is
 * about, by a broadcast kept inside the app's package.
 */
public final class ConnectionStateNotifier {
    private static final String ACTION_STATE = "com.quariria.vck.alive.service.ACTION_CONNECTION_STATE";

    private ConnectionStateNotifier() {
    }

    public static void updateState(Context context, int state) {
        send(context, new Intent(ACTION_STATE).putExtra("state", state));
    }

    public static void updateVin(Context context, String vin) {
        send(context, new Intent(ACTION_STATE).putExtra("vin", vin));
    }

    private static void send(Context context, Intent intent) {
        if (context != null) {
            context.sendBroadcast(intent.setPackage(context.getPackageName()));
        }
    }
}
