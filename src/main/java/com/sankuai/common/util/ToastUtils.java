/*
 * Shows toasts from a message or a string resource id, and does nothing when the context, message
 * or id is null. show and the resource-id form of showToast both end in the String showToast,
 * which uses LENGTH_SHORT.
 */
package com.sankuai.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a message or a string resource id.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void showToast(Context context, String message) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, Integer resId) {
        if (context != null && resId != null) {
            showToast(context, context.getString(resId));
        }
    }

    /** longDuration picks Toast.LENGTH_LONG. */
    public static void showToastWithDuration(Context context, Integer resId, boolean longDuration) {
        if (context != null && resId != null) {
            // This method builds its own toast instead of delegating, so that it can choose
            // LENGTH_LONG when asked.
            Toast.makeText(context, context.getString(resId), longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
