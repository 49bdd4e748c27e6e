/*
 * Wraps android.util.Log so messages are written only when ConfigUtils.LOG_ENABLE is true; every
 * level checks the same flag.
 */
package com.nornerel.utils;

import android.util.Log;

public class LogUtils {
    /**
     * Copied once when the class is initialised.
     */
    private static final boolean DEBUG = ConfigUtils.LOG_ENABLE;

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }
}
