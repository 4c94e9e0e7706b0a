/*
 * Supplies device and session values to web pages in two ways. buildUrlWithParams appends them as
 * query parameters a URL lacks, and syncCookies pushes them, plus userid and token, as cookies
 * through CookieUtils. hasMtcqOff tests a URL for the literal "_mtcq=0". Both builders derive ci
 * the same way: DeviceInfo.cityId is parsed as a long, and unparsable or non-positive values
 * become an empty string.
 */
package com.sankuai.common.webview;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.titans.utils.CookieUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.env.DeviceInfo;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

public class WebviewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each key is appended only when the URL lacks it or holds it empty, so non-empty values
     * already on the URL win. An empty existing value is not replaced: a second parameter with the
     * same name is appended, so "p?ci=" gains another ci.
     */
    public static String buildUrlWithParams(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "71d771a1bf4e78a38ae48ab12a615cad", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "71d771a1bf4e78a38ae48ab12a615cad", new Class[]{String.class}, String.class);
        }
        long ci;
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // cityId "10" gives ci=10, while "0", "-5", null or non-numeric text all give ci with an
        // empty value.
        if (TextUtils.isEmpty(uri.getQueryParameter("ci"))) {
            try {
                ci = Long.valueOf(DeviceInfo.cityId).longValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ci = 0;
            }
            builder.appendQueryParameter("ci", ci <= 0 ? "" : String.valueOf(ci));
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("uuid"))) {
            builder.appendQueryParameter("uuid", DeviceInfo.getDeviceKey());
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("version_name"))) {
            builder.appendQueryParameter("version_name", DeviceInfo.versionName);
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("utm_term"))) {
            // utm_term carries the numeric versionCode as text.
            builder.appendQueryParameter("utm_term", String.valueOf(DeviceInfo.versionCode));
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("utm_campaign"))) {
            builder.appendQueryParameter("utm_campaign", DeviceInfo.tag);
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("utm_medium"))) {
            builder.appendQueryParameter("utm_medium", DeviceInfo.platform);
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("utm_content"))) {
            builder.appendQueryParameter("utm_content", DeviceInfo.deviceId);
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("utm_source"))) {
            builder.appendQueryParameter("utm_source", DeviceInfo.channel);
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("os_model"))) {
            builder.appendQueryParameter("os_model", Build.MODEL);
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("os_version"))) {
            builder.appendQueryParameter("os_version", DeviceInfo.osVersion);
        }
        // The original scheme, path, existing query and fragment are kept; Uri.Builder encodes the
        // appended values.
        return builder.toString();
    }

    /**
     * Only a name and a value are set; no domain, path or expiry is given here.
     */
    private static HttpCookie createCookie(String name, String value) {
        return PatchProxy.isSupport(new Object[]{name, value}, null, changeQuickRedirect, true, "de822639427211e4ddb6c839d90e6a63", 4611686018427387904L, new Class[]{String.class, String.class}, HttpCookie.class) ? (HttpCookie) PatchProxy.accessDispatch(new Object[]{name, value}, null, changeQuickRedirect, true, "de822639427211e4ddb6c839d90e6a63", new Class[]{String.class, String.class}, HttpCookie.class) : new HttpCookie(name, value);
    }

    /**
     * Sends the same fixed set of twelve cookies on every call, without checking existing values.
     * The utm keys gain a leading underscore here, unlike the URL parameters, and userid and token
     * come from UserSession.
     */
    public static void syncCookies() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e2fb83c0b747249e88be27969e1f1b25", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e2fb83c0b747249e88be27969e1f1b25", new Class[0], Void.TYPE);
            return;
        }
        List<HttpCookie> arrayList = new ArrayList<>();
        long ci;
        try {
            ci = Long.valueOf(DeviceInfo.cityId).longValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ci = 0;
        }
        arrayList.add(createCookie("ci", ci <= 0 ? "" : String.valueOf(ci)));
        arrayList.add(createCookie("uuid", DeviceInfo.getDeviceKey()));
        arrayList.add(createCookie("version_name", DeviceInfo.versionName));
        arrayList.add(createCookie("_utm_term", String.valueOf(DeviceInfo.versionCode)));
        arrayList.add(createCookie("_utm_campaign", DeviceInfo.tag));
        arrayList.add(createCookie("_utm_medium", DeviceInfo.platform));
        arrayList.add(createCookie("_utm_content", DeviceInfo.deviceId));
        arrayList.add(createCookie("_utm_source", DeviceInfo.channel));
        arrayList.add(createCookie("userid", UserSession.getUserId()));
        arrayList.add(createCookie("token", UserSession.getToken()));
        arrayList.add(createCookie("os_model", Build.MODEL));
        arrayList.add(createCookie("os_version", DeviceInfo.osVersion));
        CookieUtils.setCookies(arrayList);
    }

    public static boolean hasMtcqOff(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "8ffa3ce8aafa0779c3186d8e2af19a1c", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "8ffa3ce8aafa0779c3186d8e2af19a1c", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Null or empty URLs give false; otherwise this is a plain substring test anywhere in the
        // URL, including its path or fragment.
        return !TextUtils.isEmpty(url) ? url.contains("_mtcq=0") : false;
    }
}
