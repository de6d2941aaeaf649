package com.quariria.key.components.dependence.ble.exception;

/**
 * <p>Describe: the timeout exception of ble.</p>
 */

public final class BleTimeoutException extends BleException {

    public BleTimeoutException() {
        // Code 100 and the message are fixed here. Only setDescription can change the message.
        super(100, "Timeout Exception Occurred!");
    }

}
