/*
 * Two process-wide static switches, active (default true) and debugMode (default false), are read
 * and written through unsynchronized static accessors; nothing here acts on them.
 */
package com.quariria.key.sdk;

public final class SdkFlags {
    private static boolean active = true;
    private static boolean debugMode = false;

    public static boolean getActive() {
        return SdkFlags.active;
    }

    public static void setDebugMode(boolean debugMode) {
        SdkFlags.debugMode = debugMode;
    }

    public static boolean getDebugMode() {
        return SdkFlags.debugMode;
    }

    public static void setActive(boolean active) {
        SdkFlags.active = active;
    }
}
