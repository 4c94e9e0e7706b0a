/*
 * Builds once per process the shared raw call factory that requests go through. getCallFactory
 * lazily creates an OkHttp client with fixed timeouts and three interceptors, wraps it with
 * OkHttpCallFactory, and caches the result in a volatile static field that every later call
 * returns. Only the context from the first call that builds the factory is used; contexts passed
 * on later calls are ignored.
 */
package com.sankuai.conch.discount.di;

import android.content.Context;

import com.meituan.android.common.candy.OkCandyInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class CallFactoryProvider {

    /**
     * When PatchProxy.isSupport matches against this field, each method returns the result of
     * PatchProxy.accessDispatch instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile RawCall.Factory callFactory;

    public CallFactoryProvider() {
        // Once the factory has been built, creating an instance throws RuntimeException; before
        // that, construction does nothing.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46a8ea79d2ad651d90d85e3ef140ef60", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46a8ea79d2ad651d90d85e3ef140ef60", new Class[0], Void.TYPE);
        } else if (callFactory != null) {
            throw new RuntimeException();
        }
    }

    public static RawCall.Factory getCallFactory(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "5f07b69a8a31b984e90f0f0c3577973c", 4611686018427387904L, new Class[]{Context.class}, RawCall.Factory.class)) {
            return (RawCall.Factory) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "5f07b69a8a31b984e90f0f0c3577973c", new Class[]{Context.class}, RawCall.Factory.class);
        }
        // Double-checked locking: the unlocked read is the fast path, and the second check inside
        // the lock stops two threads that both saw null from building two clients; volatile makes
        // the finished factory visible to threads reading outside the lock.
        if (callFactory == null) {
            synchronized (CallFactoryProvider.class) {
                if (callFactory == null) {
                    callFactory = OkHttpCallFactory.create(createHttpClient(context));
                }
            }
        }
        return callFactory;
    }

    private static OkHttpClient createHttpClient(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "70f30336ce21432ce48c275afdb5ceee", 4611686018427387904L, new Class[]{Context.class}, OkHttpClient.class)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "70f30336ce21432ce48c275afdb5ceee", new Class[]{Context.class}, OkHttpClient.class);
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        // 60 second timeouts
        okHttpClient.setConnectTimeout(60L, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(60L, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(60L, TimeUnit.SECONDS);
        // The candy interceptor runs as a network interceptor, once per network attempt; the stats
        // and pay interceptors are application interceptors and run in the order they are added.
        okHttpClient.networkInterceptors().add(new OkCandyInterceptor(context));
        okHttpClient.interceptors().add(new com.sankuai.common.stats.StatsInterceptor());
        okHttpClient.interceptors().add(new com.meituan.android.paybase.net.PayNetInterceptor());
        return okHttpClient;
    }
}
