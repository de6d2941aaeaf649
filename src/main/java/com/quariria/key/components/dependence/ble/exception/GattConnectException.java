/*
 * GATT connection failure carrying the status and the BluetoothGatt it came from. It shares code
 * 101 with GattStatusException, so the code alone cannot tell the two apart; toString prints both
 * fields followed by the base class's code and description.
 */
package com.quariria.key.components.dependence.ble.exception;

import android.bluetooth.BluetoothGatt;

/**
 * <p>Describe: the exception of a gatt connection.</p>
 */
public final class GattConnectException extends BleException {
    private int gattStatus;
    private BluetoothGatt bluetoothGatt;

    public GattConnectException(BluetoothGatt bluetoothGatt, int gattStatus) {
        super(101, "Gatt Exception Occurred! ");
        this.bluetoothGatt = bluetoothGatt;
        this.gattStatus = gattStatus;
    }

    @Override
    public final String toString() {
        return "ConnectException{" +
                "gattStatus=" + gattStatus +
                ", bluetoothGatt=" + bluetoothGatt +
                "} " + super.toString();
    }
}
