package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Supplies a value by calling densityDpi on the held FingerprintManager on
 * every get call.
 */
public final class DensityDpiGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    public DensityDpiGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        return PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "20dd6ca697ac60a2051803b79e7ecb14", new Class[]{FingerprintManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "20dd6ca697ac60a2051803b79e7ecb14", new Class[]{FingerprintManager.class}, InfoGetter.class) : new DensityDpiGetter(fingerprintManager);
    }

    /**
     * Builds a new instance on every call, so two getters for the same manager are distinct
     * objects.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        return PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "0d58fa3ae5ab20f0221474000ae18916", new Class[]{FingerprintManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "0d58fa3ae5ab20f0221474000ae18916", new Class[]{FingerprintManager.class}, InfoGetter.class) : new DensityDpiGetter(fingerprintManager);
    }

    @Override
    public Object get() {
        // The PatchProxy check runs first. If a patch is installed, its result replaces the call
        // on the manager.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bce77f5a7daeb20caee9f452b9c80cdd", new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bce77f5a7daeb20caee9f452b9c80cdd", new Class[0], Object.class) : this.manager.densityDpi();
    }
}
