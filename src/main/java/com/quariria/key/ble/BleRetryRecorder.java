/*
 * Per-code connect retry counts, kept in a concurrent map.
 */
package com.quariria.key.ble;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Connect retries made per vehicle code.
 */
public final class BleRetryRecorder {
    private static final Map<String, Integer> RETRIES = new ConcurrentHashMap<>();

    private BleRetryRecorder() {
    }

    public static void clearRetry(String code) {
        // Null is skipped because ConcurrentHashMap rejects null keys.
        if (code != null) {
            RETRIES.remove(code);
        }
    }
}
