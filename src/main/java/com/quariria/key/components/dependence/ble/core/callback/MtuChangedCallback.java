/*
 * Outcome of setMtu; onSuccess receives the granted MTU, which then sizes write packets.
 */
package com.quariria.key.components.dependence.ble.core.callback;

import com.quariria.key.components.dependence.ble.exception.BleException;

public abstract class MtuChangedCallback {

    public abstract void onSuccess(int mtu);

    public abstract void onFailure(BleException exception);
}
