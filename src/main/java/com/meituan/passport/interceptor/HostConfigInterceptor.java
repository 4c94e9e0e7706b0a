package com.meituan.passport.interceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.passport.AccountManager;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Sends passport requests to the hosts chosen in the app's host config ("evn-config":
 * "passport_host" for the passport and verify servers, "open_host" for the open server); without
 * a chosen host the request keeps its own.
 */
public class HostConfigInterceptor implements Interceptor {
    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Uri uri = Uri.parse(request.url());
        String host = uri.getHost() == null ? "" : uri.getHost();
        if (AccountManager.context == null) {
            return chain.proceed(request);
        }
        SharedPreferences preferences = AccountManager.context.getSharedPreferences("evn-config", Context.MODE_PRIVATE);
        String configured = preferences.getString(host.startsWith("open.") ? "open_host" : "passport_host", null);
        if (TextUtils.isEmpty(configured)) {
            return chain.proceed(request);
        }
        Uri target = Uri.parse(configured);
        Uri.Builder url = uri.buildUpon().scheme(target.getScheme()).encodedAuthority(target.getEncodedAuthority());
        return chain.proceed(request.newBuilder().url(url.build().toString()).build());
    }
}
