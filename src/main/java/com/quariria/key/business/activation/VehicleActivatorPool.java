/*
 * Process-wide single registry of VehicleActivator objects, reached through getInstance() because
 * the constructor is private; generate() builds a new VehicleActivator on each call, and the
 * inherited registry decides when to call it.
 */
package com.quariria.key.business.activation;

import com.quariria.key.business.activate.VehicleActivator;
import com.quariria.key.registry.BleDeviceRegistry;

/** The VehicleActivator of each vehicle (by VIN). */
public final class VehicleActivatorPool extends BleDeviceRegistry<VehicleActivator> {
    private static final VehicleActivatorPool INSTANCE = new VehicleActivatorPool();

    private VehicleActivatorPool() {
    }

    public static VehicleActivatorPool getInstance() {
        return INSTANCE;
    }

    @Override
    protected VehicleActivator generate() {
        return new VehicleActivator();
    }
}
