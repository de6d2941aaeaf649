package com.quariria.key.components.dependence.ble.core.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

/**
 * A BLE peripheral as found by a scan (or taken from the system): the device, its RSSI and scan
 * record, when it was found and when its link was last made ready.
 */
public class BleDevice {
    private BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;
    private final long timestampMs;
    private long connectedAtMs;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampMs) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestampMs = timestampMs;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Takes the system's device object, e.g. the one from the bond broadcast after pairing.
     */
    public void bindDevice(BluetoothDevice device) {
        if (device != null) {
            this.device = device;
        }
    }

    @SuppressLint("MissingPermission")
    public boolean isPaired() {
        return device != null && device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public void onConnected() {
        connectedAtMs = System.currentTimeMillis();
    }

    public String getAddress() {
        return device == null ? null : device.getAddress();
    }
}
