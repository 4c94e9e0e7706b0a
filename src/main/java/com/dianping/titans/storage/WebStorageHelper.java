package com.dianping.titans.storage;

import android.content.Context;

/**
 * The pages' key-value store: the bridge's private preferences, which RemoveJsHandler also edits.
 */
public final class WebStorageHelper {
    private static final String PREFS = "jsbridge_storage";

    private WebStorageHelper() {
    }

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String get(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }
}
