package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds one FingerprintInfoProvider to an InfoGetter so the value is read only when get() is
 * called.
 */
public final class BusinessGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final FingerprintInfoProvider provider;

    /**
     * The field is final, so a getter stays tied to the same provider for its whole life.
     */
    public BusinessGetter(FingerprintInfoProvider provider) {
        this.provider = provider;
    }

    private static InfoGetter get$Lambda(FingerprintInfoProvider provider) {
        // A replacement reported by PatchProxy takes precedence over building a new getter.
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "3cc48a66c16bdb3725029b6cf05903b7", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "3cc48a66c16bdb3725029b6cf05903b7", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new BusinessGetter(provider);
    }

    /**
     * A new getter is built on every call; none is reused.
     */
    public static InfoGetter lambdaFactory$(FingerprintInfoProvider provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "71c294c35c7aafc0a80d7f8140d87e0c", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "71c294c35c7aafc0a80d7f8140d87e0c", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new BusinessGetter(provider);
    }

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6f94b07f6ecdcaf7e67ef684992c1ad", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6f94b07f6ecdcaf7e67ef684992c1ad", new Class[0], Object.class);
        }
        // The result is not cached here, so each get() repeats the lookup, and the provider is
        // passed on without a null check.
        return FingerprintManager.business(this.provider);
    }
}
