/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into the text "null"
 * before logging.
 */
package com.meituan.android.common.kitefly.utils;

import android.util.Log;

/**
 * Debug log of the logging library.
 */
public final class Logw {
    private Logw() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
