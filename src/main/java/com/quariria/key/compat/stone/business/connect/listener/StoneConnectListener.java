package com.quariria.key.compat.stone.business.connect.listener;

import com.quariria.key.business.bean.QuaririaBleDevice;
import com.quariria.key.components.dependence.ble.core.device.BleDevice;

/**
 * Events of one BLE link (scan, pair, GATT, notify, MTU) for the vehicle layer. No-op defaults.
 */
public class StoneConnectListener {

    /** The system asks for the pairing pin and the SDK does not enter it itself. */
    public void onPairCode(String vin, String code) {
    }

    public void onReadBleDevice(QuaririaBleDevice device) {
    }

    public void onConnectFailed(int code) {
    }

    /** Pairing settled (bonded), or the link state was reset before a failure is reported. */
    public void onPairFinished(String vin) {
    }

    /** The link is ready (GATT, pairing, notify, MTU): the vehicle layer starts its handshake. */
    public void onHandshakeRequest(BleDevice bleDevice, String vin) {
    }

    public void onBleDisconnected(String vin, boolean isActive, int gattStatus) {
    }
}
