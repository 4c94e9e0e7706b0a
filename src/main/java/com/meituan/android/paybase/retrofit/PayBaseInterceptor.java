package com.meituan.android.paybase.retrofit;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paycommon.lib.config.CommonParams;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.sankuai.meituan.retrofit2.FormBody;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Sends each pay request to the server the UrlProvider names at that moment, with the common
 * values in its query and, for form requests, the signed-in user's token as a field.
 */
public class PayBaseInterceptor implements Interceptor {
    /** Names the server; read for every request. */
    public interface UrlProvider {
        String getBaseUrl();
    }

    private final CommonParams params;
    private final UrlProvider urlProvider;

    public PayBaseInterceptor(CommonParams params, UrlProvider urlProvider) {
        this.params = params;
        this.urlProvider = urlProvider;
    }

    private static void appendIfAbsent(Uri uri, Uri.Builder builder, String key, String value) {
        if (TextUtils.isEmpty(uri.getQueryParameter(key)) && !TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
        }
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Uri uri = Uri.parse(request.url());
        Uri.Builder builder = uri.buildUpon();
        String baseUrl = urlProvider == null ? null : urlProvider.getBaseUrl();
        if (!TextUtils.isEmpty(baseUrl)) {
            Uri base = Uri.parse(baseUrl);
            builder.scheme(base.getScheme()).encodedAuthority(base.getEncodedAuthority());
        }
        if (params != null) {
            appendIfAbsent(uri, builder, "ci", params.getCi());
            appendIfAbsent(uri, builder, "uuid", params.getUuid());
            appendIfAbsent(uri, builder, "version_name", params.getVersionName());
            appendIfAbsent(uri, builder, "utm_source", params.getUtmSource());
            appendIfAbsent(uri, builder, "utm_medium", params.getUtmMedium());
        }
        Request.Builder newRequest = request.newBuilder().url(builder.build().toString());
        String token = UserCenter.getInstance().getUserToken();
        if (request.body() instanceof FormBody && !TextUtils.isEmpty(token)) {
            FormBody form = (FormBody) request.body();
            FormBody.Builder fields = new FormBody.Builder();
            boolean hasToken = false;
            for (int i = 0; i < form.size(); i++) {
                fields.addEncoded(form.encodedName(i), form.encodedValue(i));
                hasToken |= "token".equals(form.encodedName(i));
            }
            if (!hasToken) {
                fields.add("token", token);
            }
            newRequest.body(fields.build());
        }
        return chain.proceed(newRequest.build());
    }
}
