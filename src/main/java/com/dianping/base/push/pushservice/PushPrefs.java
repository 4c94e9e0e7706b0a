/*
 * Keeps the push library's values in one private preferences file named "dppush", reached through
 * a single lazily made instance. Reads give the passed default when a key is absent. Writes go
 * through apply, so they return before the value reaches disk, though later reads in the same
 * process already see it.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push library's stored values (tokens of each channel, the environment).
 */
public final class PushPrefs {
    private static PushPrefs instance;
    private final SharedPreferences prefs;

    private PushPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("dppush", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling first cannot make two instances; the application
     * context of the first caller is the one kept.
     */
    public static synchronized PushPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new PushPrefs(context);
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
