package com.meituan.android.common.dfingerprint.collection.utils;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Text helpers of the collected device info, which travels as "key=value&key=value".
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The value without the '=' and '&' that separate the collected pairs. */
    public static String change(String value) {
        return value == null ? "" : value.replace("=", "").replace("&", "");
    }

    /** A 14-digit IMEI with its Luhn check digit appended. */
    public static String parse(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 0) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return digits + ((10 - sum % 10) % 10);
    }

    /** Lower-case hex MD5 of the text's bytes. */
    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String returnEmptyIfNull(String value) {
        return value == null ? "" : value;
    }
}
