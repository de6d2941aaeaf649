/*
 * Singleton registry of one BleBizConnector per VIN. getInstance and getDeviceRegistry return the
 * same object, and generate makes each new connector.
 */
package com.quariria.key.ble;

import com.quariria.key.registry.BleDeviceRegistry;

/**
 * The BleBizConnector of each vehicle (by VIN).
 */
public final class BleRegistry extends BleDeviceRegistry<BleBizConnector> {
    private static final BleRegistry INSTANCE = new BleRegistry();

    private BleRegistry() {
    }

    public static BleRegistry getInstance() {
        return INSTANCE;
    }

    public static BleRegistry getDeviceRegistry() {
        return INSTANCE;
    }

    @Override
    protected BleBizConnector generate() {
        return new BleBizConnector();
    }
}
