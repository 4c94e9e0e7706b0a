/*
 * Lazily builds and caches three process-wide Retrofit clients that differ in base URL, converter
 * and interceptors: a default client with the pay interceptors, a captcha client and an open
 * client. Each getter uses double-checked locking on a volatile field, with RetrofitProvider.class
 * as the shared lock, so a client is built once and other threads see it fully constructed. The
 * Context passed in matters only on the call that builds a client; later calls return the cached
 * instance and ignore it. getApiBaseUrl exposes UserCenter's base URL to UrlSupplier.
 */
package com.sankuai.conch.retrofitmt.provider;

import android.content.Context;

import com.meituan.android.paybase.net.PayNetInterceptor;
import com.meituan.android.paybase.retrofit.PayBaseInterceptor;
import com.meituan.android.paybase.retrofit.PayConverterFactory;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.conch.retrofitmt.CallFactoryHolder;
import com.sankuai.conch.retrofitmt.converter.ResponseConverterFactory;
import com.sankuai.conch.retrofitmt.converter.ResponseConverterFactory.ConverterType;
import com.sankuai.conch.retrofitmt.interceptor.CommonUrlInterceptor;
import com.sankuai.conch.retrofitmt.interceptor.DefaultUrlInterceptor;
import com.sankuai.meituan.retrofit2.Retrofit;

public final class RetrofitProvider {
    /**
     * Change Quickly Variable redirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written only inside the synchronized block. It is volatile so a thread that skips the lock
     * never sees a partially built client.
     */
    private static volatile Retrofit defaultRetrofit;

    private static volatile Retrofit captchaRetrofit;

    private static volatile Retrofit openRetrofit;

    public RetrofitProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af939784a048810546c657cb174ac611", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af939784a048810546c657cb174ac611", new Class[0], Void.TYPE);
        }

    }
    
    public static Retrofit getDefaultRetrofit(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "cd8f5e1f3595584fe9c7045cbee479b1", 4611686018427387904L, new Class[]{Context.class}, Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "cd8f5e1f3595584fe9c7045cbee479b1", new Class[]{Context.class}, Retrofit.class);
        } else {
            // The first check avoids locking once the client exists. The second, made under the
            // lock, stops two threads that both saw null from building two clients.
            if (defaultRetrofit == null) {
                synchronized (RetrofitProvider.class) {
                    if (defaultRetrofit == null) {
                        // The baseUrl is fixed here from UserCenter, but DefaultUrlInterceptor
                        // rewrites the scheme and host on each request from UserCenter again.
                        // PayBaseInterceptor gets UrlSupplier, which also reads UserCenter, so all
                        // three stay tied to one source.
                        defaultRetrofit = new Retrofit.Builder()
                                .baseUrl(UserCenter.getInstance().getBaseUrl())
                                .callFactory(CallFactoryHolder.createCallFactory(context))
                                .addConverterFactory(new PayConverterFactory(UserCenter.getInstance().getParams(),true))
                                .addInterceptor(new DefaultUrlInterceptor(UserCenter.getInstance()))
                                .addInterceptor(new PayBaseInterceptor(UserCenter.getInstance().getParams(), UrlSupplier.getInstance()))
                                .addInterceptor(new PayNetInterceptor())
                                .build();
                    }
                }
            }
            return defaultRetrofit;
        }
    }

    public static String getApiBaseUrl() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "70411cf9f6bcc64851e5a281c0ae95c4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "70411cf9f6bcc64851e5a281c0ae95c4", new Class[0], String.class);
        } else {

            // Read on every call rather than cached, so UrlSupplier reflects changes to
            // UserCenter's base URL.
            return UserCenter.getInstance().getBaseUrl();
        }
    }

    public static Retrofit getCaptchaRetrofit(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "50aa4d50b25c69983dc539a0c0a83336", 4611686018427387904L, new Class[]{Context.class}, Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "50aa4d50b25c69983dc539a0c0a83336", new Class[]{Context.class}, Retrofit.class);
        } else {

            if (captchaRetrofit == null) {
                synchronized (RetrofitProvider.class) {
                    if (captchaRetrofit == null) {
                        // No interceptors are added, so captcha requests keep this fixed base URL
                        // and get no common query parameters.
                        captchaRetrofit = new Retrofit.Builder()
                                .baseUrl("http://www.service.example")
                                .callFactory(CallFactoryHolder.createCallFactory(context))
                                .addConverterFactory(ResponseConverterFactory.create(ConverterType.CAPT_CHA))
                                .build();
                    }
                }
            }
            return captchaRetrofit;
        }
    }

    public static Retrofit getOpenRetrofit(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "84b0cf4075e5ac3b70bafd8f5f4bcd22", 4611686018427387904L, new Class[]{Context.class}, Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "84b0cf4075e5ac3b70bafd8f5f4bcd22", new Class[]{Context.class}, Retrofit.class);
        } else {
            if (openRetrofit == null) {
                synchronized (RetrofitProvider.class) {
                    if (openRetrofit == null) {
                        // Only CommonUrlInterceptor is added. Requests get DeviceInfo's host and
                        // the common parameters from UserCenter, without the pay interceptors of
                        // the default client.
                        openRetrofit = new Retrofit.Builder()
                                .baseUrl(DeviceInfo.getBaseUrl())
                                .callFactory(CallFactoryHolder.createCallFactory(context))
                                .addConverterFactory(ResponseConverterFactory.create(ConverterType.OPEN_MEITUAN))
                                .addInterceptor(new CommonUrlInterceptor(UserCenter.getInstance()))
                                .build();
                    }
                }

            }
            return openRetrofit;
        }
    }
}
