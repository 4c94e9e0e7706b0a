/*
 * Supplies a lazily created, shared error handler whose Retrofit comes from
 * RetrofitProvider.getOpenRetrofit, while keeping RetryErrorHandler's exception handling.
 * getDiscountInstance builds one DiscountApiClient with double-checked locking and returns it
 * typed as the paybase PayErrorHandler. getRetrofit reads the context from UserCenter on each
 * call.
 */
package com.sankuai.conch.retrofitmt;

import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.di.PayErrorHandler;
import com.sankuai.conch.retrofitmt.provider.RetrofitProvider;
import com.sankuai.meituan.retrofit2.Retrofit;

public class DiscountApiClient extends RetryErrorHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is separate from the base class's instance field, so getDiscountInstance and
     * RetryErrorHandler.getInstance return different objects.
     */
    private static volatile DiscountApiClient instance3;

    public DiscountApiClient() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "601f2736fe46500b80dc9b0b95eb535b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "601f2736fe46500b80dc9b0b95eb535b", new Class[0], Void.TYPE);
        }
    }

    public static com.meituan.android.paybase.request.PayErrorHandler getDiscountInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7e4cb1d28451af026e51873aefae1bd1", 4611686018427387904L, new Class[0], com.meituan.android.paybase.request.PayErrorHandler.class)) {
            return (com.meituan.android.paybase.request.PayErrorHandler) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7e4cb1d28451af026e51873aefae1bd1", new Class[0], com.meituan.android.paybase.request.PayErrorHandler.class);
        }
        if (instance3 == null) {
            // The monitor is the com.sankuai.conch.discount.di.PayErrorHandler class, the same one
            // RetryErrorHandler.getInstance locks on. First-time creation of these two singletons
            // is therefore serialized.
            synchronized (PayErrorHandler.class) {
                if (instance3 == null) {
                    instance3 = new DiscountApiClient();
                }
            }
        }
        return instance3;
    }

    @Override
    public Retrofit getRetrofit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecd723fd89571dd2a7fcb0643443dfbf", 4611686018427387904L, new Class[0], Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecd723fd89571dd2a7fcb0643443dfbf", new Class[0], Retrofit.class);
        }
        // Only the Retrofit source differs from the parent; every other behaviour, handleException
        // included, is inherited.
        return RetrofitProvider.getOpenRetrofit(UserCenter.getInstance().getContext());
    }
}
