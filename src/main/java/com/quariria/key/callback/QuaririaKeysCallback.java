/*
 * Result of a key-list request: the keys with a hasNext flag, or the error.
 */
package com.quariria.key.callback;

import com.quariria.key.business.bean.QuaririaSecureKey;
import com.quariria.key.exception.QuaririaException;

import java.util.List;

public interface QuaririaKeysCallback {
    void onSuccess(List<QuaririaSecureKey> secureKeys, boolean hasNext);

    void onError(QuaririaException exception);
}
