package com.meituan.android.paybase.net;

import android.text.TextUtils;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.config.PayBaseProvider;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Marks each pay request as the host app's: its User-Agent is the one PayAppConfig names. Works on
 * the retrofit chain and on the OkHttp client chain.
 */
public class PayNetInterceptor implements com.sankuai.meituan.retrofit2.Interceptor, com.squareup.okhttp.Interceptor {
    private static String userAgent() {
        PayBaseProvider provider = PayBaseConfig.getProvider();
        return provider == null ? null : provider.getUserAgent();
    }

    @Override
    public RawResponse intercept(com.sankuai.meituan.retrofit2.Interceptor.Chain chain) throws IOException {
        String agent = userAgent();
        com.sankuai.meituan.retrofit2.Request request = chain.request();
        if (!TextUtils.isEmpty(agent)) {
            request = request.newBuilder().header("User-Agent", agent).build();
        }
        return chain.proceed(request);
    }

    @Override
    public com.squareup.okhttp.Response intercept(com.squareup.okhttp.Interceptor.Chain chain) throws IOException {
        String agent = userAgent();
        com.squareup.okhttp.Request request = chain.request();
        if (!TextUtils.isEmpty(agent)) {
            request = request.newBuilder().header("User-Agent", agent).build();
        }
        return chain.proceed(request);
    }
}
