package com.meituan.android.paybase.fingerprint.core.storage;

import android.content.Context;

/**
 * The fingerprint pay data kept on the device for the current user; an empty value clears it
 * when fingerprint pay is closed.
 */
public final class FingerprintStorage {
    private static final String PREFS = "paybase_fingerprint";
    private static final String KEY = "fingerprint_data";

    private FingerprintStorage() {
    }

    public static void save(Context context, String data) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, data).apply();
    }
}
