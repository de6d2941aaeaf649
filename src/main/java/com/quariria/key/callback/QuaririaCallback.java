/*
 * Outcome of an operation that returns no data: success, or the error.
 */
package com.quariria.key.callback;

import com.quariria.key.exception.QuaririaException;

public interface QuaririaCallback {
    void onSuccess();

    void onError(QuaririaException exception);
}
