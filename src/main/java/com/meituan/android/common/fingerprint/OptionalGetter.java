package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds one FingerprintInfoProvider to an InfoGetter so the value is read only when get() is
 * called.
 */
public final class OptionalGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final FingerprintInfoProvider provider;

    /**
     * The field is final, so a getter stays tied to the same provider for its whole life.
     */
    public OptionalGetter(FingerprintInfoProvider provider) {
        this.provider = provider;
    }

    private static InfoGetter get$Lambda(FingerprintInfoProvider provider) {
        // A replacement reported by PatchProxy takes precedence over building a new getter.
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "16a9e9cfc343234e0199e6063d22542e", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "16a9e9cfc343234e0199e6063d22542e", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new OptionalGetter(provider);
    }

    /**
     * A new getter is built on every call; none is reused.
     */
    public static InfoGetter lambdaFactory$(FingerprintInfoProvider provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "4d9974721f81cf0213bf658d3b5ab05b", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "4d9974721f81cf0213bf658d3b5ab05b", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new OptionalGetter(provider);
    }

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "990c422f61c26a9294560d9989bad8b7", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "990c422f61c26a9294560d9989bad8b7", new Class[0], Object.class);
        }
        // The result is not cached here, so each get() repeats the lookup, and the provider is
        // passed on without a null check.
        return FingerprintManager.optional(this.provider);
    }
}
