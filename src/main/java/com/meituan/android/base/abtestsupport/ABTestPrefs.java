/*
 * Static helpers over one private preferences file. It holds the switch as an int under its own
 * key, and each chosen value as a string under its test key. getConfig filters the switch and any
 * non-string entry out of what it returns. saveConfig adds or overwrites entries but never removes
 * keys that are missing from the map it is given.
 */
package com.meituan.android.base.abtestsupport;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The dev screen's A/B test choices, kept in the "abtest_dev_config" preferences: the switch and
 * the value chosen for each test key.
 */
public final class ABTestPrefs {
    private static final String SWITCH = "abtest_dev_switch";

    private ABTestPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("abtest_dev_config", Context.MODE_PRIVATE);
    }

    /** The stored choices; null when none were ever stored. */
    public static Map<String, String> getConfig(Context context) {
        Map<String, ?> all = prefs(context).getAll();
        // An empty file yields null, but a file holding only the switch yields an empty map, so
        // callers must handle both.
        if (all.isEmpty()) {
            return null;
        }
        Map<String, String> config = new HashMap<>();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (!SWITCH.equals(entry.getKey()) && entry.getValue() instanceof String) {
                config.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return config;
    }

    public static void saveConfig(Context context, Map<String, String> config) {
        if (config == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, String> entry : config.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply writes to disk in the background, but the new values are visible to reads through
        // these preferences at once.
        editor.apply();
    }

    public static int getSwitchState(Context context) {
        // Defaults to 0 when never set; ABTestManager uses the stored choices only when this is 1.
        return prefs(context).getInt(SWITCH, 0);
    }

    public static void setSwitchState(Context context, int state) {
        prefs(context).edit().putInt(SWITCH, state).apply();
    }
}
