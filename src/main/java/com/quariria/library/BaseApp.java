package com.quariria.library;

import android.app.Application;

import standin.keystore.AndroidKeyStoreStandIn;

/**
 * Application base: keeps the running instance for code that has no context at hand.
 */
public class BaseApp extends Application {

    private static BaseApp instance;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // No-op when the platform already has an "AndroidKeyStore" provider.
        AndroidKeyStoreStandIn.install();
    }
}
