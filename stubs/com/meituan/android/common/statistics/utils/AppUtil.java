// Stand-in for the maker's statistics library (not served): events kept in named channels.
package com.meituan.android.common.statistics.utils;

/**
 * Page keys of the statistics channels.
 */
public final class AppUtil {
    private AppUtil() {
    }

    /** A key naming the page object: its class and identity; "" for null. */
    public static String generatePageInfoKey(Object page) {
        if (page == null) {
            return "";
        }
        return page.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(page));
    }
}
