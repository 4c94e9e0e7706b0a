/*
 * Adds common client parameters to a URL query. appendCommonParams fills ci, uuid, version_name
 * and the utm_* keys from a PayBaseProvider. appendDeviceParams runs it with the global provider
 * and then adds os_model and os_version. Each key is appended only when the URL has no non-empty
 * value for it, so values already in the URL win over provider values.
 */
package com.sankuai.conch.discount.url;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.config.PayBaseProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UrlBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When PatchProxy reports a redirect, its returned string is used and none of the building
     * below runs.
     */
    public static String appendDeviceParams(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "5c53254825ee5c1626a9a9a9fad02f9a", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "5c53254825ee5c1626a9a9a9fad02f9a", new Class[]{String.class}, String.class);
        }
        // Common params are applied first and the result is reparsed, so the device checks below
        // see the already extended query.
        Uri parse = Uri.parse(appendCommonParams(url, PayBaseConfig.getProvider()));
        Uri.Builder buildUpon = parse.buildUpon();
        if (TextUtils.isEmpty(parse.getQueryParameter("os_model"))) {
            buildUpon.appendQueryParameter("os_model", Build.MODEL);
        }
        if (TextUtils.isEmpty(parse.getQueryParameter("os_version"))) {
            buildUpon.appendQueryParameter("os_version", PayBaseConfig.getProvider().getOsVersion());
        }
        return buildUpon.toString();
    }

    public static String appendCommonParams(String url, PayBaseProvider commonParams) {
        if (PatchProxy.isSupport(new Object[]{url, commonParams}, null, changeQuickRedirect, true, "20f49b5eb8067fa5c87c93369fadc560", 4611686018427387904L, new Class[]{String.class, PayBaseProvider.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, commonParams}, null, changeQuickRedirect, true, "20f49b5eb8067fa5c87c93369fadc560", new Class[]{String.class, PayBaseProvider.class}, String.class);
        }
        Uri parse = Uri.parse(url);
        Uri.Builder buildUpon = parse.buildUpon();
        // A query like ?ci=5 leaves ci untouched. With no ci, a provider value of "10" adds ci=10,
        // while "0" or "-2" adds an empty ci= because only positive values are written.
        if (TextUtils.isEmpty(parse.getQueryParameter("ci"))) {
            // ci falls back to 0 when getCi() does not parse as a long.
            long ci = 0;
            try {
                ci = Long.valueOf(commonParams.getCi()).longValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            buildUpon.appendQueryParameter("ci", ci > 0 ? String.valueOf(ci) : "");
        }
        if (TextUtils.isEmpty(parse.getQueryParameter("uuid"))) {
            buildUpon.appendQueryParameter("uuid", commonParams.getUuid());
        }
        if (TextUtils.isEmpty(parse.getQueryParameter("version_name"))) {
            buildUpon.appendQueryParameter("version_name", commonParams.getVersionName());
        }
        if (TextUtils.isEmpty(parse.getQueryParameter("utm_term"))) {
            // getUtmTerm is converted with String.valueOf, unlike the other getters, which are
            // appended exactly as returned.
            buildUpon.appendQueryParameter("utm_term", String.valueOf(commonParams.getUtmTerm()));
        }
        if (TextUtils.isEmpty(parse.getQueryParameter("utm_campaign"))) {
            buildUpon.appendQueryParameter("utm_campaign", commonParams.getUtmCampaign());
        }
        if (TextUtils.isEmpty(parse.getQueryParameter("utm_medium"))) {
            buildUpon.appendQueryParameter("utm_medium", commonParams.getUtmMedium());
        }
        if (TextUtils.isEmpty(parse.getQueryParameter("utm_content"))) {
            buildUpon.appendQueryParameter("utm_content", commonParams.getUtmContent());
        }
        if (TextUtils.isEmpty(parse.getQueryParameter("utm_source"))) {
            buildUpon.appendQueryParameter("utm_source", commonParams.getUtmSource());
        }
        // The builder keeps the original scheme, authority, path and fragment; only the query
        // grows.
        return buildUpon.toString();
    }
}
