package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds one FingerprintInfoProvider to an InfoGetter so the value is read only when get() is
 * called.
 */
public final class PushTokenGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final FingerprintInfoProvider provider;

    /**
     * The field is final, so a getter stays tied to the same provider for its whole life.
     */
    public PushTokenGetter(FingerprintInfoProvider provider) {
        this.provider = provider;
    }

    private static InfoGetter get$Lambda(FingerprintInfoProvider provider) {
        // A replacement reported by PatchProxy takes precedence over building a new getter.
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "ad7d7abc406a44bc27cc0101bab4faa1", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "ad7d7abc406a44bc27cc0101bab4faa1", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new PushTokenGetter(provider);
    }

    /**
     * A new getter is built on every call; none is reused.
     */
    public static InfoGetter lambdaFactory$(FingerprintInfoProvider provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "71c948188c7d17ef9d84d1b440c9e29e", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "71c948188c7d17ef9d84d1b440c9e29e", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new PushTokenGetter(provider);
    }

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51588b6fdda95dd8dd517679eeb7c4df", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51588b6fdda95dd8dd517679eeb7c4df", new Class[0], Object.class);
        }
        // The result is not cached here, so each get() repeats the lookup, and the provider is
        // passed on without a null check.
        return FingerprintManager.pushToken(this.provider);
    }
}
