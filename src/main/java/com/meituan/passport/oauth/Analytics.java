package com.meituan.passport.oauth;

import android.util.Log;

import java.util.Map;

/**
 * Reports the passport's own events (SMS read, shown views) to the log.
 */
public class Analytics {
    private static final String TAG = "passport";

    public void reportEvent(String bid, Map<String, Object> values) {
        Log.d(TAG, "event " + bid + " " + values);
    }

    public void reportView(String bid, Map<String, Object> values) {
        Log.d(TAG, "view " + bid + " " + values);
    }
}
