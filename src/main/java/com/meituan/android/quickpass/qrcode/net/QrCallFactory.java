/*
 * Singleton RawCall.Factory that sends each request either to an NV network factory or to an
 * OkHttp factory. The constructor builds both from QRPayManager's context and environment. Later
 * changes to NetworkMonitor, debuggability or useNpayInterceptor therefore do not reach an
 * existing instance. get() uses NV only when that factory exists and ListFilter accepts the URL.
 * RetrofitHolder plugs this factory into its Retrofit, so QRPayManager's context must be available
 * before the first getInstance call.
 */
package com.meituan.android.quickpass.qrcode.net;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NetworkMonitor;
import com.meituan.android.common.candy.OkCandyInterceptor;
import com.meituan.android.paybase.net.PayNetInterceptor;
import com.meituan.android.paybase.form.CandyRequestInterceptor;
import com.meituan.android.quickpass.qrcode.core.QRPayManager;
import com.meituan.android.quickpass.qrcode.analytics.MonitorInterceptor;
import com.meituan.android.quickpass.qrcode.util.ListFilter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class QrCallFactory implements RawCall.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call and never cleared, so rebuilding Retrofit through
     * RetrofitHolder.reset reuses the same pair of factories.
     */
    private static QrCallFactory instance;
    /**
     * Null when NetworkMonitor was disabled at construction; get() then routes every request
     * through OkHttp.
     */
    private RawCall.Factory nvCallFactory;
    private RawCall.Factory okHttpCallFactory;

    public static QrCallFactory getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "03b784673e7ed57f92bba2b0aaf4acb5", 4611686018427387904L, new Class[0], QrCallFactory.class)) {
            return (QrCallFactory) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "03b784673e7ed57f92bba2b0aaf4acb5", new Class[0], QrCallFactory.class);
        }
        // The outer check avoids taking the lock on every call. The inner check stops two threads
        // that both saw null from creating two instances.
        if (instance == null) {
            synchronized (QrCallFactory.class) {
                if (instance == null) {
                    instance = new QrCallFactory();
                }
            }
        }
        return instance;
    }

    public QrCallFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "350b7e838f12a6f7f81434636cb589ef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "350b7e838f12a6f7f81434636cb589ef", new Class[0], Void.TYPE);
            // Returning here means a patched constructor leaves both factory fields for the patch
            // to set.
            return;
        }
        this.nvCallFactory = createNvFactory();
        this.okHttpCallFactory = createOkHttpFactory();
    }

    private NVNetworkCallFactory createNvFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12e02eed642aee74c470273301fd20bd", 4611686018427387904L, new Class[0], NVNetworkCallFactory.class)) {
            return (NVNetworkCallFactory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12e02eed642aee74c470273301fd20bd", new Class[0], NVNetworkCallFactory.class);
        } else if (!NetworkMonitor.isEnabled()) {
            return null;
        } else {
            NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(QRPayManager.getContext());
            // CandyRequestInterceptor is added to the NV service builder before build(), so every
            // NV call passes through it.
            builder.addInterceptor(new CandyRequestInterceptor(QRPayManager.getContext()));
            return NVNetworkCallFactory.create(builder.build());
        }
    }

    private OkHttpCallFactory createOkHttpFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "226990cc52aae6a85439280f48ecb329", 4611686018427387904L, new Class[0], OkHttpCallFactory.class)) {
            return (OkHttpCallFactory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "226990cc52aae6a85439280f48ecb329", new Class[0], OkHttpCallFactory.class);
        }
        OkHttpClient builder = new OkHttpClient();
        // Connect, read and write each get their own six-second limit.
        builder.setConnectTimeout(6, TimeUnit.SECONDS);
        builder.setReadTimeout(6, TimeUnit.SECONDS);
        builder.setWriteTimeout(6, TimeUnit.SECONDS);
        // Debuggable builds skip hostname verification.
        if (QRPayManager.isDebuggable()) {
            builder.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        }
        // Under OkHttp's rules, application interceptors run once per call and network
        // interceptors run for each network request, including redirects. Which branch is taken
        // therefore decides how often OkCandyInterceptor runs. Application interceptors also run
        // in list order, so in the first branch OkCandyInterceptor runs before PayNetInterceptor.
        if (QRPayManager.getEnvironment().useNpayInterceptor()) {
            builder.interceptors().add(new OkCandyInterceptor(QRPayManager.getContext()));
            builder.interceptors().add(new PayNetInterceptor());
        } else {
            builder.networkInterceptors().add(new OkCandyInterceptor(QRPayManager.getContext()));
        }
        // Added after the branch, so in npay mode MonitorInterceptor runs after OkCandyInterceptor
        // and PayNetInterceptor.
        builder.interceptors().add(new MonitorInterceptor());
        return OkHttpCallFactory.create(builder);
    }

    @Override
    public RawCall get(Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "560b91a75ad839ebee38a95d51a68bab", 4611686018427387904L, new Class[]{Request.class}, RawCall.class)) {
            return (RawCall) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "560b91a75ad839ebee38a95d51a68bab", new Class[]{Request.class}, RawCall.class);
        } else if (this.nvCallFactory == null || !ListFilter.isInList(request.url())) {
            // URLs not matched by ListFilter, or no NV factory available, go through OkHttp.
            return this.okHttpCallFactory.get(request);
        } else {
            // Example: with the NV factory built and a URL that ListFilter.isInList accepts, the
            // request goes to NV; the same URL goes to OkHttp when NetworkMonitor was disabled at
            // construction.
            return this.nvCallFactory.get(request);
        }
    }
}
