package com.meituan.android.paybase.fingerprint.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.paycommon.lib.config.UserCenter;

/**
 * Which users have fingerprint pay opened on this device, kept in preferences by user id.
 */
public final class FingerprintUserCache {
    private static final String PREFS = "paybase_fingerprint_users";

    private FingerprintUserCache() {
    }

    private static SharedPreferences prefs() {
        return UserCenter.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void clear(String userId) {
        prefs().edit().remove(userId).apply();
    }

    /** Records that the user opened fingerprint pay now. */
    public static void update(String userId) {
        prefs().edit().putLong(userId, System.currentTimeMillis()).apply();
    }
}
