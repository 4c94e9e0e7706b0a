package com.sankuai.meituan.android.knb.util;

import android.net.Uri;

/**
 * Pieces of URLs.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** The URL without its query and fragment. */
    public static String removeQuery(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /** The last path segment, e.g. "app.js" of "https://h/a/app.js?v=1"; "" when there is none. */
    public static String getFileName(String url) {
        String segment = url == null ? null : Uri.parse(url).getLastPathSegment();
        return segment == null ? "" : segment;
    }
}
