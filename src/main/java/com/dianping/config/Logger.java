/*
 * Forwards the config loader's debug, info and error lines to the Android log; errors carry the
 * throwable's text and its stack trace.
 */
package com.dianping.config;

import android.util.Log;

/**
 * Log of the config loader.
 */
final class Logger {
    private Logger() {
    }

    static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    static void info(String tag, String message) {
        Log.i(tag, message);
    }

    static void error(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
