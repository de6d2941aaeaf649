package com.quariria.key.business.vehicle;

import com.quariria.key.business.VehicleConnector;
import com.quariria.key.registry.BleDeviceRegistry;

/**
 * The VehicleConnector of each vehicle (by VIN), and the connection bookkeeping across them.
 */
public final class VehicleRegistry extends BleDeviceRegistry<VehicleConnector> {
    /** One BLE key link at a time. */
    private static final int MAX_CONNECTIONS = 1;
    private static final VehicleRegistry INSTANCE = new VehicleRegistry();

    private final java.util.Map<String, VehicleConnector> connectors = new java.util.LinkedHashMap<>();
    private int connectedCount;
    private boolean manualDisconnect;

    private VehicleRegistry() {
    }

    public static VehicleRegistry getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized VehicleConnector get(String vin) {
        VehicleConnector connector = super.get(vin);
        connectors.put(vin, connector);
        return connector;
    }

    @Override
    protected VehicleConnector generate() {
        return new VehicleConnector();
    }

    /** A connect finished: the manual-disconnect mark of an earlier link no longer holds. */
    public synchronized void clearConnecting() {
        manualDisconnect = false;
    }

    /** Recounts the connected vehicles. */
    public synchronized void refresh() {
        int count = 0;
        for (VehicleConnector connector : connectors.values()) {
            if (connector.isConnected()) {
                count++;
            }
        }
        connectedCount = count;
    }

    public synchronized boolean isMaxConnectionReached() {
        refresh();
        return connectedCount >= MAX_CONNECTIONS;
    }

    public synchronized void onManualDisconnect() {
        manualDisconnect = true;
    }
}
