/*
 * Receives the result of an install: onError with a TrustException, or onSuccess.
 */
package com.quariria.security.ta.callback;

import com.quariria.security.ta.error.TrustException;

public interface InstallCallback {
    void onError(TrustException e);

    void onSuccess();
}
