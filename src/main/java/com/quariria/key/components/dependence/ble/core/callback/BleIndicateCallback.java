/*
 * Result of an indication subscription from openNotifyAndIndicate, then each indicated value
 * through onCharacteristicChanged.
 */
package com.quariria.key.components.dependence.ble.core.callback;

import com.quariria.key.components.dependence.ble.exception.BleException;

public abstract class BleIndicateCallback {

    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
