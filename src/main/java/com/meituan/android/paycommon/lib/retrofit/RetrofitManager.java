/*
 * Keeps one Retrofit for the pay server, together with the base URL it was built for. getRetrofit
 * compares that URL with UserCenter's current one and builds a new instance when they differ. Both
 * the converter and the interceptor take UserCenter's live parameters.
 */
package com.meituan.android.paycommon.lib.retrofit;

import com.meituan.android.paybase.request.PayErrorHandler;
import com.meituan.android.paybase.retrofit.PayBaseInterceptor;
import com.meituan.android.paybase.retrofit.PayConverterFactory;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.sankuai.meituan.retrofit2.Retrofit;

/**
 * The request services of the pay server that PayAppConfig.getServerUrl names. The Retrofit is
 * made again when that address changes.
 */
public final class RetrofitManager extends PayErrorHandler {
    private static final RetrofitManager INSTANCE = new RetrofitManager();

    /**
     * Set only together with baseUrl, inside the synchronized getRetrofit.
     */
    private Retrofit retrofit;
    private String baseUrl;

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized Retrofit getRetrofit() {
        UserCenter user = UserCenter.getInstance();
        String url = user.getBaseUrl();
        // On the first call retrofit is null and baseUrl is null. getBaseUrl never returns null,
        // so equals can be called on url. A change from address A to B builds a new Retrofit.
        if (retrofit == null || !url.equals(baseUrl)) {
            baseUrl = url;
            retrofit = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(new PayConverterFactory(user.getParams(), true))
                    .addInterceptor(new PayBaseInterceptor(user.getParams(), user))
                    .build();
        }
        return retrofit;
    }
}
