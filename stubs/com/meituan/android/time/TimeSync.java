// Stand-in for the maker's server time library (not served): keeps the server time offset across starts.
package com.meituan.android.time;

import android.content.Context;
import android.content.SharedPreferences;

public final class TimeSync {
    private static final String PREFS = "meituan_time";
    private static final String KEY_OFFSET = "offset";
    private static volatile SharedPreferences prefs;

    private TimeSync() {
    }

    /** Restores the offset saved by the last run. */
    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        MeituanTime.setOffset(prefs.getLong(KEY_OFFSET, 0L));
    }

    static void save(long offset) {
        SharedPreferences store = prefs;
        if (store != null) {
            store.edit().putLong(KEY_OFFSET, offset).apply();
        }
    }
}
