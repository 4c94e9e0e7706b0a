/*
 * Reads and writes string and long values in a private preference file named by each call, opened
 * anew through the context every time, so each file name is a separate store. Writes use apply,
 * which updates memory at once and writes to disk in the background.
 */
package com.report.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reporter's preferences, by file and key.
 */
final class PrefStore {
    private PrefStore() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    static String getPref(Context context, String file, String key, String defaultValue) {
        return prefs(context, file).getString(key, defaultValue);
    }

    static long getPref(Context context, String file, String key, long defaultValue) {
        return prefs(context, file).getLong(key, defaultValue);
    }

    static void putPref(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    static void putPref(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }
}
