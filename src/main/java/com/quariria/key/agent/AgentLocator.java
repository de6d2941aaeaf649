/*
 * Process-wide singleton registry that holds one BleDeviceController per VIN. The
 * BleDeviceRegistry base handles lookup, and generate supplies a fresh controller whenever the
 * base asks for one.
 */
package com.quariria.key.agent;

import com.quariria.key.ble.controller.BleDeviceController;
import com.quariria.key.registry.BleDeviceRegistry;

/**
 * The BleDeviceController of each vehicle (by VIN).
 */
public final class AgentLocator extends BleDeviceRegistry<BleDeviceController> {
    private static final AgentLocator INSTANCE = new AgentLocator();

    private AgentLocator() {
    }

    public static AgentLocator getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same instance as getInstance.
     */
    public static AgentLocator getRegistry() {
        return INSTANCE;
    }

    @Override
    protected BleDeviceController generate() {
        return new BleDeviceController();
    }
}
