package com.quariria.key.callback;

import com.quariria.key.exception.QuaririaException;

/** Activation state of a vehicle's key: 0 usable on this phone, 1 not usable. */
public interface QuaririaKeyEnabledStateCallback {
    void onSuccess(int state);

    void onError(QuaririaException exception);
}
