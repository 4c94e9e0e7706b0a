package com.dianping.picasso;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Helpers of the Picasso views.
 */
public final class PicassoUtils {
    private PicassoUtils() {
    }

    /** Whether the text is a colour that Color.parseColor reads, such as "#ff8800". */
    public static boolean isValidColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
