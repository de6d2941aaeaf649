package com.quariria.key.components.implementation.tracking;

/**
 * Event ids of the SDK's timing and log analytics records.
 */
public final class TimingEvents {
    public static final String EVENT_NAME = "sdk_timing";
    public static final String LOG_EVENT = "sdk_log";
    public static final String successErrorCode = "0";

    private TimingEvents() {
    }
}
