/*
 * Lazily created, process-wide registry of MtuSetter objects. The holder class defers construction
 * until the first getInstance call, and generate supplies a new MtuSetter whenever the inherited
 * registry asks for one.
 */
package com.quariria.key.ble.mtu;

import com.quariria.key.registry.BleDeviceRegistry;

public final class MtuSetterSingleton extends BleDeviceRegistry<MtuSetter> {

    private MtuSetterSingleton() {
        super();
    }

    private static final class SingletonHolder {

        private static final MtuSetterSingleton INSTANCE = new MtuSetterSingleton();
    }

    public static MtuSetterSingleton getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    protected final MtuSetter generate() {
        return new MtuSetter();
    }
}
