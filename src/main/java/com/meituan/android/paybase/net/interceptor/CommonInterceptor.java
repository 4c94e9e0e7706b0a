package com.meituan.android.paybase.net.interceptor;

import android.text.TextUtils;

import com.meituan.android.paycommon.lib.config.CommonParams;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Adds the common values (city, device, version, channel) to the query of each request on an
 * OkHttp client, unless the request carries them.
 */
public class CommonInterceptor implements Interceptor {
    private static void addIfAbsent(HttpUrl url, HttpUrl.Builder builder, String key, String value) {
        if (TextUtils.isEmpty(url.queryParameter(key)) && !TextUtils.isEmpty(value)) {
            builder.addQueryParameter(key, value);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        CommonParams params = UserCenter.getInstance().getParams();
        HttpUrl url = request.httpUrl();
        HttpUrl.Builder builder = url.newBuilder();
        addIfAbsent(url, builder, "ci", params.getCi());
        addIfAbsent(url, builder, "uuid", params.getUuid());
        addIfAbsent(url, builder, "version_name", params.getVersionName());
        addIfAbsent(url, builder, "utm_source", params.getUtmSource());
        addIfAbsent(url, builder, "utm_medium", params.getUtmMedium());
        return chain.proceed(request.newBuilder().url(builder.build()).build());
    }
}
