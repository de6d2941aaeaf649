/*
 * Default no-op result hook; subclasses override onResult to receive the outcome.
 */
package com.quariria.key.ble.mtu;

import com.quariria.key.exception.QuaririaException;

public class MtuCallback {

    public void onResult(boolean success, QuaririaException e) {
    }

}
