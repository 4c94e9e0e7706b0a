/*
 * Holds the application context the config module uses and answers feature switches from the
 * cached config text.
 */
package com.dianping.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's context for the config, and its feature switches: a boolean of the fetched config's
 * "toggles" object, else the default.
 */
public final class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();
    private volatile Context context;

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public void init(Context appContext) {
        // Must run before the config cache can save to or read from its preferences.
        context = appContext.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Parses the whole cached text on each call; the default comes back when no config is cached,
     * the text is not a JSON object, there is no "toggles" object or no such key, or the value
     * cannot be read as a boolean. E.g. {"toggles":{"a":true}} gives true for "a" and the default
     * for "b".
     */
    public boolean isEnabled(String key, boolean defaultValue) {
        String config = ConfigCache.getInstance().getConfig();
        if (config == null) {
            return defaultValue;
        }
        try {
            JSONObject toggles = new JSONObject(config).optJSONObject("toggles");
            return toggles == null || !toggles.has(key) ? defaultValue : toggles.getBoolean(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }
}
