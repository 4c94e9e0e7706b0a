package com.sankuai.common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks on text that the user typed.
 */
public class TextValidUtils {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** A mainland mobile number: 11 digits starting with 1, spaces ignored. */
    public static boolean isPhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text.replace(" ", "")).matches();
    }

    /** A CJK unified ideograph. */
    public static boolean isChineseChar(char c) {
        return c >= '\u4e00' && c <= '\u9fa5';
    }
}
