/*
 * Sends messages to Android Log under one tag, and every level method prints only while
 * AppReporter.loggingEnabled is true.
 */
package com.report.core;

import android.util.Log;

public class Logger {
    static void logInfo(String message) {
        if (AppReporter.loggingEnabled)
            Log.i("UPHCELog", message);
    }

    static void logException(String message, Throwable e) {
        if (AppReporter.loggingEnabled)
            Log.e("UPHCELog", message, e);
    }

    static void logDebug(String message) {
        if (AppReporter.loggingEnabled)
            Log.d("UPHCELog", message);
    }

    static void logError(String message) {
        if (AppReporter.loggingEnabled)
            Log.e("UPHCELog", message);
    }
}
