/*
 * Rebuilds each request with a platform header set to android and passes it on, returning the
 * chain's response untouched; create() makes a new interceptor on every call.
 */
package com.meituan.passport.interceptor;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Tells every passport server which client is calling.
 */
public class CommonInterceptor implements Interceptor {
    public static Interceptor create() {
        return new CommonInterceptor();
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("platform", "android").build());
    }
}
