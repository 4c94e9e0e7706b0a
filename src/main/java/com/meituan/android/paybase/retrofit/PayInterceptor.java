package com.meituan.android.paybase.retrofit;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Adds the session token that the Provider holds at that moment to each request's query, unless
 * the request carries one.
 */
public class PayInterceptor implements Interceptor {
    /** Supplies the current session token. */
    public interface Provider {
        String getToken();
    }

    private final Provider provider;

    public PayInterceptor(Context context, Provider provider, int version) {
        this.provider = provider;
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = provider == null ? null : provider.getToken();
        Uri uri = Uri.parse(request.url());
        if (!TextUtils.isEmpty(token) && TextUtils.isEmpty(uri.getQueryParameter("token"))) {
            request = request.newBuilder().url(uri.buildUpon().appendQueryParameter("token", token).build().toString()).build();
        }
        return chain.proceed(request);
    }
}
