package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds only the provider, not a manager. Each get() passes it to a static FingerprintManager
 * method.
 */
public final class DpidGetter implements InfoGetter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintInfoProvider provider;

    public DpidGetter(FingerprintInfoProvider provider) {
        this.provider = provider;
    }

    private static InfoGetter get$Lambda(FingerprintInfoProvider provider) {
        return PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true,
                "2108d42ff92338ec4c64a20bdfde1093", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)
                ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true,
                "2108d42ff92338ec4c64a20bdfde1093", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)
                : new DpidGetter(provider);
    }

    /**
     * Builds a new wrapper on every call. The provider is stored as given, null included, and a
     * null reaches the static method unchanged.
     */
    public static InfoGetter lambdaFactory$(FingerprintInfoProvider provider) {
        return PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true,
                "d19484815d3088bb43581074af93fad9", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)
                ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true,
                "d19484815d3088bb43581074af93fad9", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)
                : new DpidGetter(provider);
    }

    /**
     * The key string and the type arrays must match between isSupport and accessDispatch, or the
     * patch lookup misses and the plain branch runs.
     */
    @Override
    public Object get() {
        // Robust hot-patch dispatch, otherwise delegate to the manager
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3303b77ed8539ef949d7440cacdf864",
                new Class[0], Object.class)
                ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "b3303b77ed8539ef949d7440cacdf864", new Class[0], Object.class)
                : FingerprintManager.dpid(provider);
    }

}
