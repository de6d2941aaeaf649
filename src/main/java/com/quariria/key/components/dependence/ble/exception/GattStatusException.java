/*
 * GATT failure holding only a status value under the shared code 101; the status is visible only
 * through toString, which puts it before the base class's text.
 */
package com.quariria.key.components.dependence.ble.exception;

/**
 * <p>Describe: the gatt exception of ble.</p>
 */
public final class GattStatusException extends BleException {
    private int gattStatus;

    public GattStatusException(int gattStatus) {
        super(101, "Gatt Exception Occurred! ");
        this.gattStatus = gattStatus;
    }

    @Override
    public final String toString() {
        return "GattException{" +
                "gattStatus=" + gattStatus +
                "} " + super.toString();
    }
}
