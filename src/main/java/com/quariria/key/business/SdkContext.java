package com.quariria.key.business;

import android.content.Context;

import com.quariria.key.business.init.QuaririaInitConfiguration;

/**
 * Process-wide SDK state: the application context, the account/server settings from
 * initSecureKey, and whether initialisation completed.
 */
public final class SdkContext {
    private static volatile Context appContext;
    private static volatile QuaririaInitConfiguration configuration;
    private static volatile boolean initialized;

    private SdkContext() {
    }

    public static void attach(Context context, QuaririaInitConfiguration config) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        configuration = config;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }

    /** Drops the account settings and the initialised state; the context is kept. */
    public static void clearAccount() {
        initialized = false;
        configuration = null;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getInstance() {
        return appContext;
    }

    public static QuaririaInitConfiguration getConfiguration() {
        return configuration;
    }

    public static boolean isInitialized() {
        return initialized && appContext != null && configuration != null;
    }

    /** Server requests need an initialised SDK with a server address. */
    public static boolean isRequestAllowed() {
        QuaririaInitConfiguration c = configuration;
        return isInitialized() && c != null && c.getBaseUrl() != null && !c.getBaseUrl().isEmpty();
    }
}
