package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds the manager and forwards get() to one of its instance methods. The value is computed only
 * when asked for.
 */
public final class AdbEnabledGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    public AdbEnabledGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        // When a patch is present, its return value is used as the getter and no wrapper is built
        // here.
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "4c71ee630b3e6aa39d492f1c0ac52ced", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "4c71ee630b3e6aa39d492f1c0ac52ced", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new AdbEnabledGetter(fingerprintManager);
    }

    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "9237ef170a7f30ad715221617581e5e9", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "9237ef170a7f30ad715221617581e5e9", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        // Not cached: every factory call allocates a new getter around the same manager.
        return new AdbEnabledGetter(fingerprintManager);
    }

    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ae6b882c2a1ea132762bf994fdc67df", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ae6b882c2a1ea132762bf994fdc67df", new Class[0], Object.class);
        }
        // Recomputed on each call. Any caching has to happen in the manager method itself.
        return this.manager.adbEnabled();
    }
}
