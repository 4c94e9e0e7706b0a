package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Lazily yields one fingerprint value through the held manager. The manager reference is fixed at
 * construction and cannot be swapped later.
 */
public final class AccessibilityEnabledGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    public AccessibilityEnabledGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        // Returns the patched result when a patch is registered for this method, and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "8b25896a4be1b4cc680d31e9d1892068", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "8b25896a4be1b4cc680d31e9d1892068", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new AccessibilityEnabledGetter(fingerprintManager);
    }

    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "7409feaeb3844cc4d63e88504f172e0d", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "7409feaeb3844cc4d63e88504f172e0d", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        // Each factory call returns a new instance, so callers must not rely on identity.
        return new AccessibilityEnabledGetter(fingerprintManager);
    }

    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bdb6516a2ac9a6611b09c5714011dd31", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bdb6516a2ac9a6611b09c5714011dd31", new Class[0], Object.class);
        }
        // Called afresh on every get(). Exceptions from the manager method reach the caller
        // unchanged.
        return this.manager.accessibilityEnabled();
    }
}
