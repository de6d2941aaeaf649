package com.quariria.key.config.log;

import android.util.Log;

/**
 * Log sink of the SDK. The default of each level writes to android.util.Log; the app overrides
 * them to copy SDK logs elsewhere.
 */
public abstract class QuaririaLogListener {
    public void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void f(String tag, String msg) {
        Log.wtf(tag, msg);
    }
}
