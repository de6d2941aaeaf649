/*
 * Unknown BLE failure: the one-argument constructor fixes code 102, while the two-argument one
 * lets the caller choose the code.
 */
package com.quariria.key.components.dependence.ble.exception;

/**
 * <p>Describe: the unknown exception.</p>
 */

public final class BleUnknownException extends BleException {

    public BleUnknownException(String description) {
        super(102, description);
    }

    public BleUnknownException(int code, String description) {
        super(code, description);
    }

}
