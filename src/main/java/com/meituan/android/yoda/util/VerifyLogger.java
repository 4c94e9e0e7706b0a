/*
 * Logging for the verify flows: log and info both write at info level under a tag prefixed with
 * "yoda.", while debug writes only when the debug flag is on.
 */
package com.meituan.android.yoda.util;

import android.util.Log;

/**
 * Log of the verification flows; debug output only when debug is on.
 */
public final class VerifyLogger {
    /**
     * The flag is a compile-time constant false, so debug() never writes and isDebug() always
     * returns false.
     */
    private static final boolean debug = false;

    private VerifyLogger() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void log(String tag, String message) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        Log.i("yoda." + tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        log(tag, message);
    }

    public static void debug(String tag, String message) {
        if (debug) {
            Log.d("yoda." + tag, String.valueOf(message));
        }
    }
}
