package com.quariria.key.callback.internal;

/**
 * Result of a security provider's initialisation: onSuccess, or onFailure with the provider's
 * error code.
 */
public interface InitCallback {
    void onSuccess();

    void onFailure(int errorCode);
}
