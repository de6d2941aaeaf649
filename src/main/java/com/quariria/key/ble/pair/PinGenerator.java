package com.quariria.key.ble.pair;

import com.quariria.key.components.dependence.ble.core.device.BleDevice;

/**
 * Six-digit pairing pin for a scanned vehicle, derived from its code and device address, so the
 * vehicle side can derive the same pin. 0 means no pin.
 */
public final class PinGenerator {

    private PinGenerator() {
    }

    public static int generate(BleDevice bleDevice, String code) {
        if (bleDevice == null || bleDevice.getAddress() == null || code == null) {
            return 0;
        }
        int hash = (code.toUpperCase() + bleDevice.getAddress().toUpperCase()).hashCode();
        return 100000 + (hash & 0x7fffffff) % 900000;
    }
}
