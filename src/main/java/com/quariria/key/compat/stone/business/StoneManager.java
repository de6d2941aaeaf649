/*
 * A lazily created singleton that hands the application context to the BLE scanner and the GATT
 * connection manager. The Holder class is loaded, and the instance built, only on the first
 * getInstance call.
 */
package com.quariria.key.compat.stone.business;

import android.content.Context;

import com.quariria.key.ble.scan.BleScanner;
import com.quariria.key.components.dependence.ble.core.BleConnectionManager;

/**
 * Sets up the scan and GATT components before a scan.
 */
public final class StoneManager {

    private StoneManager() {
    }

    private static final class Holder {
        private static final StoneManager INSTANCE = new StoneManager();
    }

    public static StoneManager getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        // A null context returns without touching either component.
        if (context == null) {
            return;
        }
        BleScanner.getInstance().setContext(context.getApplicationContext());
        BleConnectionManager.getInstance().init(context.getApplicationContext());
    }
}
