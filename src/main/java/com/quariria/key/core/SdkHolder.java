/*
 * Process-wide singleton that holds the app's connect and command listeners. Setters write
 * volatile fields. Getters return a shared empty listener when none is set, so callers can fire
 * events without checking for null, and setting null brings the fallback back.
 */
package com.quariria.key.core;

import com.quariria.key.listener.VehicleCommandListener;
import com.quariria.key.listener.VehicleConnectListener;

/**
 * Holds the listeners the app registers. Getters never return null: an empty listener stands in
 * until the app sets one.
 */
public final class SdkHolder {
    private static final SdkHolder INSTANCE = new SdkHolder();
    /**
     * Anonymous subclass with no overrides, so every event falls to the listener's empty default.
     */
    private static final VehicleConnectListener NO_CONNECT_LISTENER = new VehicleConnectListener() {
    };
    private static final VehicleCommandListener NO_COMMAND_LISTENER = new VehicleCommandListener() {
    };

    private volatile VehicleConnectListener vehicleListener;
    private volatile VehicleCommandListener commandListener;

    public static SdkHolder getInstance() {
        return INSTANCE;
    }

    public void setVehicleListener(VehicleConnectListener listener) {
        vehicleListener = listener;
    }

    public VehicleConnectListener getVehicleListener() {
        // Read once into a local so that the null check and the return use the same value, even if
        // another thread sets the field in between.
        VehicleConnectListener l = vehicleListener;
        return l == null ? NO_CONNECT_LISTENER : l;
    }

    /**
     * Gives the same result as getVehicleListener.
     */
    public VehicleConnectListener getListener() {
        return getVehicleListener();
    }

    public void setCommandListener(VehicleCommandListener listener) {
        commandListener = listener;
    }

    public VehicleCommandListener getCommandListener() {
        VehicleCommandListener l = commandListener;
        return l == null ? NO_COMMAND_LISTENER : l;
    }
}
