package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds one FingerprintInfoProvider and hands it to
 * FingerprintManager.uuidMd5 each time get() runs; the value is recomputed
 * per call, not stored.
 */
public final class UuidMd5Getter implements InfoGetter {
    // Set by the Robust hot-patch framework; when a patch applies, calls are dispatched through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Final, so a getter stays tied to the provider it was built with; a null provider is passed
     * on unchecked.
     */
    private final FingerprintInfoProvider provider;

    public UuidMd5Getter(FingerprintInfoProvider provider) {
        this.provider = provider;
    }

    private static InfoGetter get$Lambda(FingerprintInfoProvider provider) {
        return PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "60422824e1a2efbef2eea44a9cd68e13", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "60422824e1a2efbef2eea44a9cd68e13", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class) : new UuidMd5Getter(provider);
    }

    public static InfoGetter lambdaFactory$(FingerprintInfoProvider provider) {
        // Allocates per call because each getter carries its own provider.
        return PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "8ede9253a52ea69edc51746047d24614", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "8ede9253a52ea69edc51746047d24614", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class) : new UuidMd5Getter(provider);
    }

    @Override
    public Object get() {
        // Instance method, so this and a false static flag go to PatchProxy, unlike the static
        // factories.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89de84f74e6436e85e1ec5112868ec98", new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89de84f74e6436e85e1ec5112868ec98", new Class[0], Object.class) : FingerprintManager.uuidMd5(provider);
    }
}
