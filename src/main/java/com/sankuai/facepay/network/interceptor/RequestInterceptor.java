/*
 * Adds the signed-in user's token and user id, read from UserCenter on each request, as "token"
 * and "userid" headers before the request goes on.
 */
package com.sankuai.facepay.network.interceptor;

import android.text.TextUtils;

import com.meituan.android.paycommon.lib.config.UserCenter;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/** Face pay requests carry the signed-in user's token and id, as the face pay server asks. */
public class RequestInterceptor implements Interceptor {

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String token = UserCenter.getInstance().getUserToken();
        // A header is added only when the user has a non-empty value and the request does not
        // already set one, so a header set by the caller wins. With no user signed in, the request
        // goes out unchanged.
        if (!TextUtils.isEmpty(token) && request.header("token") == null) {
            builder.header("token", token);
        }
        String userId = UserCenter.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId) && request.header("userid") == null) {
            builder.header("userid", userId);
        }
        return chain.proceed(builder.build());
    }
}
