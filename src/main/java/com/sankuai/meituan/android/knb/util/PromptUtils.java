/*
 * Shows a short toast through the given activity.
 */
package com.sankuai.meituan.android.knb.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Short prompts to the user.
 */
public final class PromptUtils {
    private PromptUtils() {
    }

    public static void show(Activity activity, String message) {
        // A null or finishing activity gets no toast.
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
