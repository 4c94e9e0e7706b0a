package com.sankuai.meituan.android.knb.util;

import java.util.List;

/**
 * URL lists: an entry matches a URL that starts with it.
 */
public final class ListMatcher {
    private ListMatcher() {
    }

    public static boolean contains(String url, List<String> list) {
        if (url == null || list == null) {
            return false;
        }
        for (String entry : list) {
            if (entry != null && !entry.isEmpty() && url.startsWith(entry)) {
                return true;
            }
        }
        return false;
    }
}
