/*
 * Reads switches from the private "knb_switches" preferences file; until init is called, every
 * getter returns its default.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The container's switches, kept in preferences: booleans, and lists stored as JSON arrays.
 */
public final class KnbSwitches {
    private static SharedPreferences prefs;

    private KnbSwitches() {
    }

    public static void init(Context context) {
        // Uses the application context, so any context may be passed in.
        prefs = context.getApplicationContext().getSharedPreferences("knb_switches", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    public static List<String> getList(String key, List<String> defaultValue) {
        // A missing key gives the default.
        String raw = prefs == null ? null : prefs.getString(key, null);
        if (raw == null) {
            return defaultValue;
        }
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(raw);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (Exception e) {
            // Text that is not a JSON array gives the default, while a stored "[]" gives an empty
            // list.
            return defaultValue;
        }
        return list;
    }
}
