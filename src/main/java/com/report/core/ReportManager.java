package com.report.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes the app's usage events (category, action, values with the global ones) to the log, and
 * keeps its session: when it started, the last page and when the app went to the background.
 */
class ReportManager {
    void initialize(Context context) {
        long now = System.currentTimeMillis();
        if (Prefs.getInitTime() == 0) {
            Prefs.setInitTime(now);
        }
        Prefs.setStartTime(now);
    }

    void trackEvent(Context context, String category, String action) {
        trackEventWithParams(context, category, action, null);
    }

    void trackEventWithParams(Context context, String category, String action, Map params) {
        Map<String, Object> event = new HashMap<>(SdkState.globalKeyValues);
        if (params != null) {
            for (Object key : params.keySet()) {
                event.put(String.valueOf(key), params.get(key));
            }
        }
        event.put("category", category);
        event.put("action", action);
        event.put("time", System.currentTimeMillis());
        event.put("page", Prefs.getLastActivity());
        event.put("versionName", Prefs.getVersionName());
        if (AppReporter.loggingEnabled) {
            Log.i("UPHCELog", "event# " + event);
        }
    }

    void onResume(Activity activity) {
        Prefs.setActivityStart(System.currentTimeMillis());
        Prefs.setLastActivity(activity.getClass().getName());
    }

    void onPause(Activity activity) {
        Prefs.setEndTime(System.currentTimeMillis());
    }
}
