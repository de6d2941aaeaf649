/*
 * Reports whether Bluetooth is on. A device without a Bluetooth adapter counts as off.
 */
package com.quariria.trialdrive.common;

import android.bluetooth.BluetoothAdapter;

/**
 * System state queries.
 */
public class SystemUtils {

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
