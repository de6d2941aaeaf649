/*
 * Process-wide registry of StoneConnector objects per vehicle code; generate gives the
 * BleDeviceRegistry base a fresh connector whenever it asks for one.
 */
package com.quariria.key.ble.locator;

import com.quariria.key.compat.stone.business.connect.StoneConnector;
import com.quariria.key.registry.BleDeviceRegistry;

/**
 * The StoneConnector of each vehicle code.
 */
public final class BleServiceLocator extends BleDeviceRegistry<StoneConnector> {
    /**
     * Created once, when the class loads, and handed out by getDeviceRegistry.
     */
    private static final BleServiceLocator INSTANCE = new BleServiceLocator();

    private BleServiceLocator() {
    }

    public static BleServiceLocator getDeviceRegistry() {
        return INSTANCE;
    }

    @Override
    protected StoneConnector generate() {
        return new StoneConnector();
    }
}
