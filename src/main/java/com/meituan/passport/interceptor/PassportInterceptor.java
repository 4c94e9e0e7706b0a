/*
 * Adds the signed-in user's token as a token header when the request has none yet, so a token the
 * caller set is left as it is. The context comes from AccountManager.context when that is set,
 * otherwise from the one given to the constructor.
 */
package com.meituan.passport.interceptor;

import android.content.Context;

import com.meituan.passport.AccountManager;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

/**
 * Sends the signed-in user's token (of the running application) with every passport request.
 */
public class PassportInterceptor implements Interceptor {
    private final Context context;

    public PassportInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With both contexts null no account lookup happens and the request goes out unchanged.
        Context application = AccountManager.context != null ? AccountManager.context : context;
        AccountManager accountManager = application == null ? null : AccountManager.getInstance(application);
        if (accountManager != null && accountManager.isLogin() && request.header("token") == null) {
            request = request.newBuilder().header("token", accountManager.getUser().token).build();
        }
        return chain.proceed(request);
    }
}
