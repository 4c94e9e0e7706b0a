/*
 * On each request, reads the User-Agent from PayBaseConfig's provider. It sets that header on a
 * rebuilt request only when the request's own header is missing or empty and the provider's value
 * is not empty. In every other case the original request goes on unchanged.
 */
package com.sankuai.conch.discount.network.interceptor;

import android.text.TextUtils;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Adds the app's User-Agent to each discount request that has none.
 */
public class ExtraInterceptor implements Interceptor {

    @Override
    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // With no provider the agent is null, so no header is added.
        String userAgent = PayBaseConfig.getProvider() == null ? null : PayBaseConfig.getProvider().getUserAgent();
        if (TextUtils.isEmpty(request.header("User-Agent")) && !TextUtils.isEmpty(userAgent)) {
            request = request.newBuilder().header("User-Agent", userAgent).build();
        }
        return chain.proceed(request);
    }
}
