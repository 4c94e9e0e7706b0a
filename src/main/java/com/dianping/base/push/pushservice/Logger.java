/*
 * Writes the push library's info and error lines to the Android log under the caller's tag; it
 * holds no state.
 */
package com.dianping.base.push.pushservice;

import android.util.Log;

/**
 * Log of the push library.
 */
final class Logger {
    private Logger() {
    }

    static void info(String tag, String message) {
        Log.i(tag, message);
    }

    static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
