/*
 * Result of reading profiles: an Integer-to-Boolean map, or the error.
 */
package com.quariria.key.callback;

import com.quariria.key.exception.QuaririaException;

import java.util.Map;

public interface QuaririaGetProfilesCallback {
    void onSuccess(Map<Integer, Boolean> profiles);

    void onError(QuaririaException exception);
}
