/*
 * Hands out one random id per key, making it on first use and storing it in the private "passport"
 * preferences so later calls and later runs get the same value.
 */
package com.meituan.passport.oauth;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Ids made once per install and kept in the "passport" preferences.
 */
final class DeviceIds {
    private DeviceIds() {
    }

    /**
     * synchronized so two first calls for the same key cannot make and store two different ids.
     */
    static synchronized String get(Context context, String key) {
        if (context == null) {
            // Without a context, "" is returned and nothing is stored, so that caller gets no
            // lasting id.
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences("passport", Context.MODE_PRIVATE);
        String value = preferences.getString(key, null);
        if (value == null) {
            // A random UUID with its dashes removed gives 32 hex characters, and apply saves it in
            // the background while later reads in this process already see it.
            value = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(key, value).apply();
        }
        return value;
    }
}
