// Stand-in for Tencent Mars xlog's Log (not served): forwards to android.util.Log.
package com.tencent.mars.xlog;

/**
 * Same static API as xlog's Log for the calls the app makes; f (fatal) maps to Log.wtf.
 */
public class Log {

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void f(String tag, String msg) {
        android.util.Log.wtf(tag, String.valueOf(msg));
    }
}
