package com.quariria.key.compat.stone.business.check.rule;

import android.content.Context;

import com.quariria.key.business.SdkContext;
import com.quariria.key.exception.QuaririaException;

/**
 * Fluent precheck before a Bluetooth operation: each step adds a rule, check() returns the first
 * failure or null.
 */
public class ConnectionPrecheck {
    private boolean checkInit;

    /** The base rule: the SDK must be initialised (1010). */
    public ConnectionPrecheck prepare() {
        checkInit = true;
        return this;
    }

    public QuaririaException check(Context context) {
        if (checkInit && !SdkContext.isInitialized()) {
            return new QuaririaException(1010);
        }
        return null;
    }
}
