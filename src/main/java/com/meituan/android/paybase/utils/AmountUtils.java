package com.meituan.android.paybase.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Money arithmetic on BigDecimal; amounts given as numbers or strings are converted first.
 */
public final class AmountUtils {
    private AmountUtils() {
    }

    /** Null, empty or unparsable values count as zero. */
    public static BigDecimal toBigDecimal(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value == null || TextUtils.isEmpty(value.toString())) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.toString());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static int compare(Object a, Object b) {
        return toBigDecimal(a).compareTo(toBigDecimal(b));
    }

    public static BigDecimal max(Object a, Object b) {
        return toBigDecimal(a).max(toBigDecimal(b));
    }

    public static BigDecimal add(Object a, Object b) {
        return toBigDecimal(a).add(toBigDecimal(b));
    }

    public static BigDecimal subtract(Object a, Object b) {
        return toBigDecimal(a).subtract(toBigDecimal(b));
    }

    public static BigDecimal multiply(Object a, Object b) {
        return toBigDecimal(a).multiply(toBigDecimal(b));
    }

    /** Two decimals, rounded half up: 1 becomes "1.00". */
    public static String format(Object amount) {
        return toBigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
