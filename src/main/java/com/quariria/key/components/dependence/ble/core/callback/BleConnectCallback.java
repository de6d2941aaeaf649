/*
 * Connection-lifecycle callbacks that BleConnectionManager calls; onStartConnect is optional.
 */
package com.quariria.key.components.dependence.ble.core.callback;

import com.quariria.key.components.dependence.ble.core.device.BleDevice;
import com.quariria.key.components.dependence.ble.exception.BleException;

public abstract class BleConnectCallback {

    public void onStartConnect() {
    }

    public abstract void onConnectFailure(BleException exception);

    public abstract void onConnectSuccess(BleDevice bleDevice);

    /**
     * fromConnection receives the link's activeDisconnect flag: true after
     * BleConnectionManager.disconnect(), false when the link dropped without it.
     */
    public abstract void onDisconnect(boolean fromConnection, int status);
}
