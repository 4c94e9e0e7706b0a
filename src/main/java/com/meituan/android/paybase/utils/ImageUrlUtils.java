/*
 * Normalizes an image URL. Blank input yields null. A URL whose host is one of three fixed image
 * hosts may get a suffix appended, plus a second suffix on API 18 and above for all but one
 * excluded device model. Any other URL comes back unchanged.
 */
package com.meituan.android.paybase.utils;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImageUrlUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String processImageUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "", new Class[]{String.class}, String.class);
        } else if (TextUtils.isEmpty(url) || TextUtils.getTrimmedLength(url) == 0) {
            return null;
        } else {
            Uri uri = Uri.parse(url);
            // The host is compared exactly through TextUtils.equals, which also copes with a null
            // host from a relative or unparsable URL.
            String host = uri.getHost();
            if ((TextUtils.equals(host, "static-a.pictures.example") || TextUtils.equals(host, "static-b.pictures.example") || TextUtils.equals(host, "media.pictures.example")) && !url.toLowerCase().contains("")) {
                url = url + "";
                // JELLY_BEAN_MR2 is API 18; older devices and the model named here keep only the
                // first suffix.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !"Nokia_X".equals(Build.MODEL)) {
                    url = url + "";
                }
            }
            return url;
        }
    }
}
