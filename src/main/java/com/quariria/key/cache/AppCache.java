package com.quariria.key.cache;

import android.content.Context;

import com.quariria.key.business.SdkContext;

/**
 * The application context the SDK was started with, for code that runs without SdkContext.
 */
public final class AppCache {
    private static final AppCache INSTANCE = new AppCache();
    private volatile Context context;

    public static AppCache getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context != null ? context : SdkContext.getContext();
    }

    public Context getApplicationContext() {
        return getContext();
    }
}
