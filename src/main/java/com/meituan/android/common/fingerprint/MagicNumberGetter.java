package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds one FingerprintInfoProvider to an InfoGetter so the value is read only when get() is
 * called.
 */
public final class MagicNumberGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final FingerprintInfoProvider provider;

    /**
     * The field is final, so a getter stays tied to the same provider for its whole life.
     */
    public MagicNumberGetter(FingerprintInfoProvider provider) {
        this.provider = provider;
    }

    private static InfoGetter get$Lambda(FingerprintInfoProvider provider) {
        // A replacement reported by PatchProxy takes precedence over building a new getter.
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "25d63e6d66fe59a3d7db089174a53ad5", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "25d63e6d66fe59a3d7db089174a53ad5", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new MagicNumberGetter(provider);
    }

    /**
     * A new getter is built on every call; none is reused.
     */
    public static InfoGetter lambdaFactory$(FingerprintInfoProvider provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "34cce35c86264fe371128c0fe1dce191", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "34cce35c86264fe371128c0fe1dce191", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new MagicNumberGetter(provider);
    }

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25f325971f0142bd3ca9acf5fa9444cc", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25f325971f0142bd3ca9acf5fa9444cc", new Class[0], Object.class);
        }
        // The result is not cached here, so each get() repeats the lookup, and the provider is
        // passed on without a null check.
        return FingerprintManager.magicNumber(this.provider);
    }
}
