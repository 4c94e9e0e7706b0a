/*
 * Writes the location library's debug and warning lines to the Android log under one tag.
 */
package com.meituan.android.common.locate.util;

import android.util.Log;

/**
 * Debug log of the location library.
 */
public final class LogUtils {
    private static final String TAG = "Locate";

    private LogUtils() {
    }

    public static void d(String message) {
        // String.valueOf turns a null message into "null" instead of failing.
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(Class<?> source, Throwable throwable) {
        Log.w(TAG, source == null ? "" : source.getSimpleName(), throwable);
    }
}
