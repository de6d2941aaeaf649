package com.quariria.key.ble.pair;

import com.quariria.key.components.dependence.ble.core.device.BleDevice;

/**
 * The device last connected for a vehicle code, kept for one connector.
 */
public final class PairingRecordStore {
    private String code;
    private String address;

    public synchronized void record(String code, BleDevice bleDevice) {
        this.code = code;
        this.address = bleDevice == null ? null : bleDevice.getAddress();
    }

    public synchronized void clear() {
        code = null;
        address = null;
    }
}
