package com.quariria.key.components.dependence.ble.core.callback;

import com.quariria.key.components.dependence.ble.exception.BleException;

public abstract class WriteCallback {

    /**
     * One call per packet written: current is 1-based, total the packet count, justWrite the packet.
     */
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
