package com.meituan.android.paycommon.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paycommon.lib.config.PayAppConfig;
import com.meituan.android.paycommon.lib.config.ResourceConfig;

import java.util.Map;

/**
 * View helpers of the pay screens: the soft keyboard, view sizes, and the resources the host app
 * replaces.
 */
public final class InputMethodUtils {
    private InputMethodUtils() {
    }

    public static void hideSoftInput(View view) {
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void hideSoftInput(Activity activity, View view) {
        hideSoftInput(view != null ? view : activity.getCurrentFocus());
    }

    /** Width and height of the view as it measures itself unconstrained. */
    public static int[] measureSize(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    public static int[] getViewSize(View view) {
        return measureSize(view);
    }

    /** The app's resource for key, or -1 when the app keeps the default. */
    public static int getResourceId(ResourceConfig.ResourceKey key) {
        if (!(PayBaseConfig.getProvider() instanceof PayAppConfig)) {
            return -1;
        }
        Map<PayAppConfig.Key, Integer> styles = ((PayAppConfig) PayBaseConfig.getProvider()).getThemeStyles();
        if (styles != null) {
            for (Map.Entry<PayAppConfig.Key, Integer> entry : styles.entrySet()) {
                if (entry.getKey().name().equals(key.name()) && entry.getValue() != null) {
                    return entry.getValue();
                }
            }
        }
        return -1;
    }

    public static int resolveResourceId(ResourceConfig.ResourceKey key) {
        return getResourceId(key);
    }

    /** Gives a submit button the app's background and text colour, where the app has them. */
    public static void setupButton(Context context, TextView button) {
        int background = getResourceId(ResourceConfig.ResourceKey.CASHIER__SUBBTN_BG);
        if (background >= 0) {
            button.setBackgroundResource(background);
        }
        int textColor = getResourceId(ResourceConfig.ResourceKey.CASHIER__SUBBTN_TEXT_COLOR);
        if (textColor >= 0) {
            button.setTextColor(context.getResources().getColor(textColor));
        }
    }
}
