package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds one FingerprintInfoProvider and forwards it to
 * FingerprintManager.pushTokenMd5 on each get(); results are not kept between
 * calls.
 */
public final class PushTokenMd5Getter implements InfoGetter {
    // Set by the Robust hot-patch framework; when a patch applies, calls are dispatched through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Final, so the provider chosen at construction is the one every later get() uses; null is not
     * rejected.
     */
    private final FingerprintInfoProvider provider;

    public PushTokenMd5Getter(FingerprintInfoProvider provider) {
        this.provider = provider;
    }

    private static InfoGetter get$Lambda(FingerprintInfoProvider provider) {
        return PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "7ef4e76acaaf7112500f68f9d4b8b4c5", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "7ef4e76acaaf7112500f68f9d4b8b4c5", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class) : new PushTokenMd5Getter(provider);
    }

    public static InfoGetter lambdaFactory$(FingerprintInfoProvider provider) {
        // New instance per call, since no single shared getter could hold different providers.
        return PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "48e3ebc0d9d410d78250aa539b32850d", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "48e3ebc0d9d410d78250aa539b32850d", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class) : new PushTokenMd5Getter(provider);
    }

    @Override
    public Object get() {
        // Each method here passes its own key string to PatchProxy, along with this and false
        // because get() is an instance method.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95e1677fa929e437bffe5b737a1f9169", new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95e1677fa929e437bffe5b737a1f9169", new Class[0], Object.class) : FingerprintManager.pushTokenMd5(provider);
    }
}
