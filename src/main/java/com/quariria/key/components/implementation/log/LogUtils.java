/*
 * Gates every log call on one static flag, turns the tag and the message parts into two strings,
 * then hands them to the app's listener or, when none is set, to a default listener with no
 * methods of its own. All but verbose lines go to the analytics sink as well when one is set. The
 * settings are static volatile fields, so a change made on one thread is seen by calls on any
 * other.
 */
package com.quariria.key.components.implementation.log;

import android.util.Log;

import com.quariria.key.components.implementation.tracking.DharmaLog;
import com.quariria.key.config.log.QuaririaLogListener;

/**
 * SDK logging. Off until enabled; output goes to the listener set by the app, or to
 * android.util.Log. The tag may be a String, a Class or any object (its class name is used).
 */
public final class LogUtils {
    private static volatile boolean enabled;
    private static volatile QuaririaLogListener listener;
    private static volatile DharmaLog dharmaLog;

    private LogUtils() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setLogListener(QuaririaLogListener logListener) {
        listener = logListener;
    }

    /** Also records error/warn/info/debug lines through this sink (analytics). */
    public static void setDharmaLog(DharmaLog log) {
        dharmaLog = log;
    }

    public static void v(Object tag, Object... msg) {
        log('v', tag, msg);
    }

    public static void d(Object tag, Object... msg) {
        log('d', tag, msg);
    }

    public static void i(Object tag, Object... msg) {
        log('i', tag, msg);
    }

    public static void w(Object tag, Object... msg) {
        log('w', tag, msg);
    }

    public static void e(Object tag, Object... msg) {
        log('e', tag, msg);
    }

    private static String tagOf(Object tag) {
        // A null tag falls back to QuaririaKey; a Class gives its simple name, e.g. LogUtils.class
        // gives LogUtils.
        if (tag == null) return "QuaririaKey";
        if (tag instanceof String) return (String) tag;
        if (tag instanceof Class) return ((Class<?>) tag).getSimpleName();
        return tag.getClass().getSimpleName();
    }

    private static String msgOf(Object[] msg) {
        // Parts are joined with no separator, so d(tag, "a", 1) logs "a1"; a Throwable becomes its
        // full stack trace text and a null part becomes null.
        if (msg == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
        }
        return sb.toString();
    }

    private static void log(char level, Object tag, Object[] msg) {
        // Checked first so that a disabled logger skips the string building below.
        if (!enabled) return;
        String t = tagOf(tag);
        String m = msgOf(msg);
        // Read once into a local so a listener swap on another thread cannot slip in between the
        // null check and the call.
        QuaririaLogListener l = listener;
        if (l == null) {
            l = DEFAULT;
        }
        DharmaLog dl = dharmaLog;
        // Verbose lines never reach the sink, and the default branch sends 'e' to error.
        if (dl != null && level != 'v') {
            switch (level) {
                case 'd': dl.debug(t, m); break;
                case 'i': dl.info(t, m); break;
                case 'w': dl.warn(t, m); break;
                default: dl.error(t, m); break;
            }
        }
        // The listener gets every level, including verbose, after the sink has been called.
        switch (level) {
            case 'v': l.v(t, m); break;
            case 'd': l.d(t, m); break;
            case 'i': l.i(t, m); break;
            case 'w': l.w(t, m); break;
            default: l.e(t, m); break;
        }
    }

    private static final QuaririaLogListener DEFAULT = new QuaririaLogListener() {
    };
}
