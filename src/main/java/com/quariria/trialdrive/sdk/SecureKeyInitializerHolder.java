/*
 * Delegates init to the SecureKeyInitializer given at construction. A null initializer makes init
 * throw NullPointerException.
 */
package com.quariria.trialdrive.sdk;

import android.content.Context;

import com.quariria.key.callback.QuaririaCallback;

public class SecureKeyInitializerHolder {
    private SecureKeyInitializer initializer;

    public SecureKeyInitializerHolder(SecureKeyInitializer initializer) {
        this.initializer = initializer;
    }

    public void init(Context context, QuaririaCallback callback) {
        initializer.init(context, callback);
    }
}
