/*
 * Adds an Accept header asking for application/json to each request passing through, then hands
 * the rebuilt request down the chain and returns its response unchanged.
 */
package com.meituan.passport.interceptor;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Asks every passport server for JSON.
 */
public class BaseInterceptor implements Interceptor {
    public static Interceptor create() {
        return new BaseInterceptor();
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build());
    }
}
