package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds one FingerprintInfoProvider and passes it to
 * FingerprintManager.uuid each time get() is called; nothing is cached.
 */
public final class UuidGetter implements InfoGetter {
    // Set by the Robust hot-patch framework; when a patch applies, calls are dispatched through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Final, so the getter never switches providers after construction; a null provider goes
     * through unchecked.
     */
    private final FingerprintInfoProvider provider;

    public UuidGetter(FingerprintInfoProvider provider) {
        this.provider = provider;
    }

    private static InfoGetter get$Lambda(FingerprintInfoProvider provider) {
        return PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "01fe289db29e5e1264976eeb1098e866", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "01fe289db29e5e1264976eeb1098e866", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class) : new UuidGetter(provider);
    }

    public static InfoGetter lambdaFactory$(FingerprintInfoProvider provider) {
        // Builds a fresh getter per call because each one holds its own provider.
        return PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "8031d2986934e59f6ebd1d76c2ab66f7", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "8031d2986934e59f6ebd1d76c2ab66f7", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class) : new UuidGetter(provider);
    }

    @Override
    public Object get() {
        // Instance context: this and a false flag are passed to PatchProxy, while the static
        // factories pass null and true.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40b5827dca51f66b33c8847bf7a77e6b", new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40b5827dca51f66b33c8847bf7a77e6b", new Class[0], Object.class) : FingerprintManager.uuid(provider);
    }
}
