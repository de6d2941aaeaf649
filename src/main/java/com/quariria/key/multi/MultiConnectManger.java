/*
 * Singleton registry of MultiConnect objects; generate() makes a new MultiConnect whenever the
 * BleDeviceRegistry base asks for one.
 */
package com.quariria.key.multi;

import com.quariria.key.registry.BleDeviceRegistry;

/**
 * The MultiConnect of each vehicle code.
 */
public final class MultiConnectManger extends BleDeviceRegistry<MultiConnect> {
    private static final MultiConnectManger INSTANCE = new MultiConnectManger();

    private MultiConnectManger() {
    }

    public static MultiConnectManger getInstance() {
        return INSTANCE;
    }

    @Override
    protected MultiConnect generate() {
        return new MultiConnect();
    }
}
