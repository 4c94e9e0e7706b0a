/*
 * Strips a size path segment from image URLs and returns an empty string rather than null for
 * missing input.
 */
package com.sankuai.android.share.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UrlUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String removeSizeSegment(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "e3fdc00a5667b3c2c6f5ea09a56eface", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "e3fdc00a5667b3c2c6f5ea09a56eface", new Class[]{String.class}, String.class);
        }
        // Drops the "/w.h/" size placeholder segment from the URL
        return TextUtils.isEmpty(url) ? "" : url.replace("/w.h/", "/");
    }
}
