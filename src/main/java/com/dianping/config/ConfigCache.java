/*
 * Holds the last config text in memory and in the "dp_config" preferences, and separately the time
 * of the last markFetched call. The preferences come from the context given to ConfigStore, so
 * before its init the text lives only in memory and nothing is read back.
 */
package com.dianping.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last config fetched, kept in preferences, and when a fetch last ended.
 */
final class ConfigCache {
    private static final ConfigCache INSTANCE = new ConfigCache();
    private volatile String config;
    private volatile long fetchedAt;

    static ConfigCache getInstance() {
        return INSTANCE;
    }

    void markFetched() {
        fetchedAt = System.currentTimeMillis();
    }

    long getFetchedAt() {
        return fetchedAt;
    }

    void saveConfig(String value) {
        config = value;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("config", value).apply();
        }
    }

    /** The config text, or null when none was fetched. */
    String getConfig() {
        // Preferences are read only while the memory copy is null, so when nothing is stored each
        // call looks again.
        if (config == null) {
            SharedPreferences prefs = prefs();
            config = prefs == null ? null : prefs.getString("config", null);
        }
        return config;
    }

    private static SharedPreferences prefs() {
        Context context = ConfigStore.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("dp_config", Context.MODE_PRIVATE);
    }
}
