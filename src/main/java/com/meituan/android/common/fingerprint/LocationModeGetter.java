package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Defers a single fingerprint value to the captured manager. Holding this getter keeps that
 * manager alive.
 */
public final class LocationModeGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    public LocationModeGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        // When a patch exists for this method, its result replaces the normal construction.
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "1e55597e2751ddc2e4b61831996557ef", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "1e55597e2751ddc2e4b61831996557ef", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new LocationModeGetter(fingerprintManager);
    }

    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "07ee8a66f0aa0f33f6f67e388a3f841d", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "07ee8a66f0aa0f33f6f67e388a3f841d", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        // Allocates a fresh getter each time, even for the same manager.
        return new LocationModeGetter(fingerprintManager);
    }

    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "323332914d8bedc5c37a31a11f609ad3", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "323332914d8bedc5c37a31a11f609ad3", new Class[0], Object.class);
        }
        // Runs the manager method on every call, and the value is not remembered between calls.
        return this.manager.locationMode();
    }
}
