/*
 * Lazily creates one Handler bound to the main looper, so work posted to it from any thread runs
 * on the UI thread.
 */
package com.quariria.key.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's handler on the main thread.
 */
public final class MainHandler extends Handler {

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    private static final class Holder {
        private static final MainHandler INSTANCE = new MainHandler();
    }

    public static MainHandler getInstance() {
        return Holder.INSTANCE;
    }
}
