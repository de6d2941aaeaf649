package com.quariria.key.ble.advertise;

import com.quariria.key.exception.QuaririaException;

/** Outcome of a BLE step that either works or fails with an SDK error. */
public interface CommonCallback {
    void onResult(boolean isSuccess, QuaririaException exception);
}
