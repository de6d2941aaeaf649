package com.quariria.key.business;

import com.quariria.key.exception.QuaririaException;

/** Result of the connect that an activation runs on. */
public interface ActivationCallback {
    void onSuccess();

    void onError(QuaririaException e);
}
