package com.meituan.android.pay.ui;

import android.text.TextUtils;

/** String helpers of the pay beans. */
public final class PayStringUtils {

    private PayStringUtils() {
    }

    /** True when both are equal ignoring case; two nulls are equal. */
    public static boolean isEqual(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        return TextUtils.equals(a.toLowerCase(), b.toLowerCase());
    }
}
