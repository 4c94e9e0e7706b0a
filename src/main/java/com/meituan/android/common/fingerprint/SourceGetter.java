package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Supplies one fingerprint value on demand. It passes the held provider to a static
 * FingerprintManager method, so nothing is read until get() runs.
 */
public final class SourceGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintInfoProvider provider;

    public SourceGetter(FingerprintInfoProvider fingerprintInfoProvider) {
        this.provider = fingerprintInfoProvider;
    }

    private static InfoGetter get$Lambda(FingerprintInfoProvider fingerprintInfoProvider) {
        // If a patch is registered for this method, the patch's result is returned and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "71820bf836c168248f257d839c3db270", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "71820bf836c168248f257d839c3db270", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        // Each call builds a new wrapper. Instances are never shared or cached.
        return new SourceGetter(fingerprintInfoProvider);
    }

    public static InfoGetter lambdaFactory$(FingerprintInfoProvider fingerprintInfoProvider) {
        if (PatchProxy.isSupport(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "0f6b4659644382422337321fdbdb7aa6", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintInfoProvider}, null, changeQuickRedirect, true, "0f6b4659644382422337321fdbdb7aa6", new Class[]{FingerprintInfoProvider.class}, InfoGetter.class);
        }
        return new SourceGetter(fingerprintInfoProvider);
    }

    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e38943686ab9db6dca326c90f59a36a", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e38943686ab9db6dca326c90f59a36a", new Class[0], Object.class);
        }
        // Runs on every call, so each get() reads the provider again instead of reusing an earlier
        // value.
        return FingerprintManager.source(this.provider);
    }
}
