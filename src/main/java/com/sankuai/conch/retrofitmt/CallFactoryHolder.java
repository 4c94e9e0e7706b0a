/*
 * Builds one process-wide OkHttp-backed RawCall.Factory the first time it is asked for, and hands
 * back that same instance on every later call. createCallFactory does a double-checked lazy init
 * of the volatile callFactory field. It calls createHttpClient once to set timeouts and
 * interceptors, then wraps the client with OkHttpCallFactory.create. Each method first asks
 * PatchProxy whether a replacement is registered and, if so, returns what
 * PatchProxy.accessDispatch gives instead of running its own body. After the factory exists, the
 * Context passed to later calls is ignored.
 */
package com.sankuai.conch.retrofitmt;

import android.content.Context;

import com.meituan.android.common.candy.OkCandyInterceptor;
import com.meituan.android.paybase.net.PayNetInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.stats.StatsInterceptor;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class CallFactoryHolder {

    /**
     * Public and static, so code outside this class can assign the redirect target that every
     * PatchProxy check here receives.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile, so a thread that reads it as non-null outside the lock also sees a fully
     * constructed factory.
     */
    private static volatile RawCall.Factory callFactory;

    /**
     * Only static members are used; construction succeeds before createCallFactory has built the
     * factory and throws afterwards.
     */
    public CallFactoryHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e59249e55011825a4393de8030f5e872", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e59249e55011825a4393de8030f5e872", new Class[0], Void.TYPE);
        } else if (callFactory != null) {
            // Refuses construction once the shared factory exists
            throw new RuntimeException();
        }
    }

    public static RawCall.Factory createCallFactory(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "ecf682c1c850fbcb93eaa146551e4325", 4611686018427387904L, new Class[]{Context.class}, RawCall.Factory.class)) {
            return (RawCall.Factory) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "ecf682c1c850fbcb93eaa146551e4325", new Class[]{Context.class}, RawCall.Factory.class);
        }
        // The outer check skips the lock once the factory exists; the inner check stops two racing
        // threads from each building a client.
        if (callFactory == null) {
            synchronized (CallFactoryHolder.class) {
                if (callFactory == null) {
                    callFactory = OkHttpCallFactory.create(createHttpClient(context));
                }
            }
        }
        return callFactory;
    }

    /**
     * Each call returns a new client with connect, read and write timeouts of 60 seconds each.
     */
    private static OkHttpClient createHttpClient(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "838b267bc8722c13817e60a36ae50f06", 4611686018427387904L, new Class[]{Context.class}, OkHttpClient.class)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "838b267bc8722c13817e60a36ae50f06", new Class[]{Context.class}, OkHttpClient.class);
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(60L, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(60L, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(60L, TimeUnit.SECONDS);
        // OkCandyInterceptor goes into the network interceptor list, so in OkHttp it runs after
        // the application interceptors added below, on the request as sent over the connection.
        okHttpClient.networkInterceptors().add(new OkCandyInterceptor(context));
        // StatsInterceptor is added ahead of PayNetInterceptor in the same list.
        okHttpClient.interceptors().add(new StatsInterceptor());
        // Application interceptors run in list order, so PayNetInterceptor receives the request
        // after StatsInterceptor passes it on.
        okHttpClient.interceptors().add(new PayNetInterceptor());
        return okHttpClient;
    }

}
