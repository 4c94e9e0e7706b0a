/*
 * Builds and caches one process-wide RawCall.Factory backed by an OkHttp client. getCallFactory
 * creates it on first use under a class lock, with createOkHttpClient supplying 60-second timeouts
 * and the interceptors; later calls return the cached factory. RetrofitProvider uses it as the
 * call factory of its shared Retrofit.
 */
package com.sankuai.facepay.network;

import android.content.Context;

import com.meituan.android.common.candy.OkCandyInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class NetworkClientProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by getCallFactory and never reset; while it is set, the constructor throws.
     */
    private static RawCall.Factory callFactory;

    /**
     * Once callFactory exists, constructing this class throws RuntimeException. Before that, or
     * when PatchProxy redirects the constructor, no check stops the instance from being made.
     */
    public NetworkClientProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35f7d556686ce83c4bdd7d3160750eef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35f7d556686ce83c4bdd7d3160750eef", new Class[0], Void.TYPE);
        } else if (callFactory != null) {
            throw new RuntimeException();
        }
    }

    public static RawCall.Factory getCallFactory(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "96f75ec93433207218ba8d82779faaa6", 4611686018427387904L, new Class[]{Context.class}, RawCall.Factory.class)) {
            return (RawCall.Factory) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "96f75ec93433207218ba8d82779faaa6", new Class[]{Context.class}, RawCall.Factory.class);
        }
        // Checked again inside the lock so that two threads arriving together build only one
        // factory. The context from the first call is the one the client's OkCandyInterceptor
        // keeps, and contexts passed later are ignored.
        if (callFactory == null)
            synchronized (NetworkClientProvider.class) {
                if (callFactory == null)
                    callFactory = OkHttpCallFactory.create(createOkHttpClient(context));
            }
        return callFactory;
    }

    private static OkHttpClient createOkHttpClient(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "b2f3a664a1a1d0dace97783291f124db", 4611686018427387904L, new Class[]{Context.class}, OkHttpClient.class)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "b2f3a664a1a1d0dace97783291f124db", new Class[]{Context.class}, OkHttpClient.class);
        }
        // Reached only from getCallFactory, under the lock and while callFactory is null, so one
        // client backs every request made through the cached factory.
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(60L, TimeUnit.SECONDS);
        client.setReadTimeout(60L, TimeUnit.SECONDS);
        client.setWriteTimeout(60L, TimeUnit.SECONDS);
        // OkCandyInterceptor goes into the network interceptors. The two pay interceptors go into
        // the application interceptors, CommonInterceptor before PayInterceptor.
        client.networkInterceptors().add(new OkCandyInterceptor(context));
        client.interceptors().add(new com.meituan.android.paybase.net.interceptor.CommonInterceptor());
        client.interceptors().add(new com.meituan.android.paybase.net.PayNetInterceptor());
        return client;
    }
}
