/*
 * Rewrites outgoing requests so their scheme and host come from a base URL chosen by a subclass,
 * and adds app-wide query parameters taken from a CommonParams object. intercept asks the subclass
 * for getBaseUrl on each call and passes it to rewriteRequest. rewriteRequest swaps the scheme and
 * authority, then runs the new URL through appendCommonParams before the chain proceeds. The
 * appInfo field set in the constructor is shared by both steps and by subclasses. Each method
 * first asks PatchProxy whether a redirect is registered for it; if so, it returns that result and
 * skips its own body.
 */
package com.sankuai.conch.retrofitmt.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paycommon.lib.config.CommonParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Base Interceptor to
 * 1. replace scheme and host of the request with the base url
 * 2. append common params
 */
public abstract class BaseUrlInterceptor implements Interceptor {
    /**
     * Change Quickly Variable redirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Source of the query parameter values; when it is null, appendCommonParams returns URLs
     * unchanged. Subclasses may also read it, as DefaultUrlInterceptor does for its base URL.
     */
    public CommonParams appInfo;

    public BaseUrlInterceptor(CommonParams appInfo) {
        if (PatchProxy.isSupport(new Object[]{appInfo}, this, changeQuickRedirect, false, "6293baac24a6c2a187880a6677dfa14b", 4611686018427387904L, new Class[]{CommonParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{appInfo}, this, changeQuickRedirect, false, "6293baac24a6c2a187880a6677dfa14b", new Class[]{CommonParams.class}, Void.TYPE);
        } else {
            this.appInfo = appInfo;
        }
    }

    /**
     * Supplies the scheme and authority for each request. It is called afresh on every intercept,
     * so a changed value applies to the next request without rebuilding the interceptor.
     */
    public abstract String getBaseUrl();

    public Request rewriteRequest(Chain chain, String domain) {
        if (PatchProxy.isSupport(new Object[]{chain, domain}, this, changeQuickRedirect, false, "5a58dfd297e531e4efbdc6496c00e679", 4611686018427387904L, new Class[]{Chain.class, String.class}, Request.class)) {
            return (Request) PatchProxy.accessDispatch(new Object[]{chain, domain}, this, changeQuickRedirect, false, "5a58dfd297e531e4efbdc6496c00e679", new Class[]{Chain.class, String.class}, Request.class);
        } else {
            final Request originalRequest = chain.request();
            final Uri uri = Uri.parse(originalRequest.url());
            final Uri.Builder uriBuilder = uri.buildUpon();
            final Uri base = Uri.parse(domain);
            uriBuilder.scheme(base.getScheme()).encodedAuthority(base.getAuthority());
            final Request.Builder builder = originalRequest.newBuilder();
            builder.url(appendCommonParams(uriBuilder.toString(), appInfo));
            return builder.build();
        }
    }

    public String appendCommonParams(String url, CommonParams params) {
        if (PatchProxy.isSupport(new Object[]{url, params}, this, changeQuickRedirect, false, "44722616feaf287b5ed986bf8d33a270", 4611686018427387904L, new Class[]{String.class,  CommonParams.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, params}, this, changeQuickRedirect, false, "44722616feaf287b5ed986bf8d33a270", new Class[]{String.class,  CommonParams.class}, String.class);
        } else {
            if (params == null) {
                return url;
            }

            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            //ci must be number
            if (TextUtils.isEmpty(uri.getQueryParameter("ci"))) {
                // If the conversion throws NumberFormatException, ci stays at 0. Zero or negative
                // values are sent as an empty ci: for example "12" gives ci=12, while "abc" or "0"
                // gives ci= with no value.
                long ci = 0;
                try {
                    ci = Long.valueOf(params.getCi());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                builder.appendQueryParameter("ci", ci <= 0 ? "" : String.valueOf(ci));
            }
            //uuid
            if (TextUtils.isEmpty(uri.getQueryParameter("uuid"))) {
                builder.appendQueryParameter("uuid", params.getUuid());
            }
            //version_name
            if (TextUtils.isEmpty(uri.getQueryParameter("version_name"))) {
                builder.appendQueryParameter("version_name", params.getVersionName());
            }
            //utm params
            if (TextUtils.isEmpty(uri.getQueryParameter("utm_term"))) {
                builder.appendQueryParameter("utm_term", String.valueOf(params.getUtmTerm()));
            }
            if (TextUtils.isEmpty(uri.getQueryParameter("utm_campaign"))) {
                builder.appendQueryParameter("utm_campaign", params.getUtmCampaign());
            }
            if (TextUtils.isEmpty(uri.getQueryParameter("utm_medium"))) {
                builder.appendQueryParameter("utm_medium", params.getUtmMedium());
            }
            if (TextUtils.isEmpty(uri.getQueryParameter("utm_content"))) {
                builder.appendQueryParameter("utm_content", params.getUtmContent());
            }
            if (TextUtils.isEmpty(uri.getQueryParameter("utm_source"))) {
                builder.appendQueryParameter("utm_source", params.getUtmSource());
            }
            return builder.toString();
        }
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "36177680ebca4a12aefe539c629f1136", 4611686018427387904L, new Class[]{Chain.class}, RawResponse.class)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "36177680ebca4a12aefe539c629f1136", new Class[]{Chain.class}, RawResponse.class);
        } else {
            // Rewriting happens before proceed, so the rest of the chain sees the new host and the
            // added parameters.
            return chain.proceed(rewriteRequest(chain, getBaseUrl()));
        }
    }
}
