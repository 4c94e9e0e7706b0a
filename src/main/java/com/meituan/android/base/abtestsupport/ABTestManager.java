package com.meituan.android.base.abtestsupport;

import android.content.Context;

import java.util.Map;

/**
 * Answers which value an A/B test has on this device: the dev screen's choice while its switch is
 * on, else none ("").
 */
public class ABTestManager {
    private final Context context;

    ABTestManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getTestValue(String key) {
        Map<String, String> config = ABTestPrefs.getConfig(context);
        if (ABTestPrefs.getSwitchState(context) != 1 || config == null || config.get(key) == null) {
            return "";
        }
        return config.get(key);
    }
}
