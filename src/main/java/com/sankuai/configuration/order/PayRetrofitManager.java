/*
 * Supplies one shared error handler whose Retrofit comes from RetrofitProvider. getInstance
 * creates the handler lazily. getRetrofit, called on that handler, builds or reuses the shared
 * Retrofit using the context held by UserCenter, so the context UserCenter holds at the first call
 * is the one used. Each method first defers to PatchProxy when it reports a redirect.
 */
package com.sankuai.configuration.order;

import android.content.Context;

import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.di.PayErrorHandler;
import com.sankuai.meituan.retrofit2.Retrofit;

public class PayRetrofitManager extends PayErrorHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static PayRetrofitManager instance;

    public PayRetrofitManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "8da834079a67d89ff51fc5c5a77da6f3", 4611686018427387904L, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8da834079a67d89ff51fc5c5a77da6f3", new Class[0], void.class);
            return;
        }
    }

    public static com.meituan.android.paybase.request.PayErrorHandler getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "7fa94d064e44f7232681fee04e0e4049", 4611686018427387904L, new Class[0],
                com.meituan.android.paybase.request.PayErrorHandler.class)) {
            return (com.meituan.android.paybase.request.PayErrorHandler) PatchProxy.accessDispatch(new Object[0], null,
                    changeQuickRedirect, true, "7fa94d064e44f7232681fee04e0e4049", new Class[0],
                    com.meituan.android.paybase.request.PayErrorHandler.class);
        }
        // Checks again under the class lock, so two threads that both pass the first test still
        // create only one handler.
        if (instance == null) {
            synchronized (PayRetrofitManager.class) {
                if (instance == null) {
                    instance = new PayRetrofitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public Retrofit getRetrofit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "9cea1eda6b38521326378b6db9aa18bd", 4611686018427387904L, new Class[0],
                Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "9cea1eda6b38521326378b6db9aa18bd", new Class[0], Retrofit.class);
        }
        // The context passed to RetrofitProvider matters only on its first call; later calls
        // return the Retrofit already built.
        Context context = UserCenter.getInstance().getContext();
        Retrofit retrofit = RetrofitProvider.getRetrofit(context);
        return retrofit;
    }
}
