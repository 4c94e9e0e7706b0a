package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Defers one fingerprint value to an instance method of the captured manager, fetched only when
 * get() is invoked.
 */
public final class FirstInstallTimeGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    public FirstInstallTimeGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        // When a patch is present for this method, its result is returned instead of the
        // construction below.
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "c89792ce89864ecdc5fb58a4888ca381", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "c89792ce89864ecdc5fb58a4888ca381", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FirstInstallTimeGetter(fingerprintManager);
    }

    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "043c8025f5aedf76ff9c4a90ee134280", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "043c8025f5aedf76ff9c4a90ee134280", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        // Every factory call yields a distinct getter. None are cached or shared.
        return new FirstInstallTimeGetter(fingerprintManager);
    }

    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e90ec1ec20bdcca6b22272dec29d89de", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e90ec1ec20bdcca6b22272dec29d89de", new Class[0], Object.class);
        }
        // Recomputed on every get(), with no result held in this wrapper.
        return this.manager.firstInstallTime();
    }
}
