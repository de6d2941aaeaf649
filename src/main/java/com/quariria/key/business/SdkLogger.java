package com.quariria.key.business;

/**
 * Log tag of SDK-level messages.
 */
public final class SdkLogger {
    private SdkLogger() {
    }
}
