package com.sankuai.facepay.network.interceptor;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/** An HTTP failure of the face pay server ends the call as an error, not as an empty answer. */
public class ResponseInterceptor implements Interceptor {

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        RawResponse response = chain.proceed(chain.request());
        if (response.code() < 200 || response.code() >= 300) {
            if (response.body() != null) {
                response.body().close();
            }
            throw new IOException("HTTP " + response.code() + " " + response.url());
        }
        return response;
    }
}
