package com.quariria.key.business.support;

import com.quariria.key.components.implementation.log.LogUtils;

/**
 * Step tracer of one connect flow: each step is logged with the time since the flow began.
 */
public final class BusinessTracker {
    private static final String TAG = "BusinessTracker";
    private static long startMs = System.currentTimeMillis();

    private BusinessTracker() {
    }

    /** Begins a new flow. */
    public static synchronized void traceEvent(String event) {
        startMs = System.currentTimeMillis();
        LogUtils.i(TAG, event);
    }

    public static synchronized void trackStep(String step) {
        LogUtils.i(TAG, step + " +" + (System.currentTimeMillis() - startMs) + "ms");
    }

    public static synchronized void trackFinish(String step) {
        LogUtils.i(TAG, step + " total " + (System.currentTimeMillis() - startMs) + "ms");
    }
}
