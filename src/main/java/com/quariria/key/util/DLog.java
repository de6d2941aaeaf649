/*
 * Forwards the tag and message parts unchanged to LogUtils at debug or error level, so filtering
 * and output follow LogUtils.
 */
package com.quariria.key.util;

import com.quariria.key.components.implementation.log.LogUtils;

/**
 * Short-hand debug/error log over LogUtils.
 */
public final class DLog {
    private DLog() {
    }

    public static void d(Object tag, Object... msg) {
        LogUtils.d(tag, msg);
    }

    public static void e(Object tag, Object... msg) {
        LogUtils.e(tag, msg);
    }
}
