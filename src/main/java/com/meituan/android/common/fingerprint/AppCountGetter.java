package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Each get() call reaches the manager again, because this class keeps no result between calls.
 */
public final class AppCountGetter implements InfoGetter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    public AppCountGetter(FingerprintManager manager) { this.manager = manager; }

    private static InfoGetter get$Lambda(FingerprintManager manager) {
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true,
                "0f4359d78f4725a442806c9c8eba85b9", new Class[]{FingerprintManager.class}, InfoGetter.class)
                ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true,
                "0f4359d78f4725a442806c9c8eba85b9", new Class[]{FingerprintManager.class}, InfoGetter.class)
                : new AppCountGetter(manager);
    }

    /**
     * Builds a new wrapper on every call. A null manager is stored as given and throws
     * NullPointerException only when get() runs without a patch.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager manager) {
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true,
                "592ac1d333be98169158dbbe8b3c5592", new Class[]{FingerprintManager.class}, InfoGetter.class)
                ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true,
                "592ac1d333be98169158dbbe8b3c5592", new Class[]{FingerprintManager.class}, InfoGetter.class)
                : new AppCountGetter(manager);
    }

    /**
     * The key string and the type arrays must match between isSupport and accessDispatch, or the
     * patch lookup misses and the plain branch runs.
     */
    @Override
    public Object get() {
        // Robust hot-patch dispatch, otherwise delegate to the manager
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f24101b6c882c495567fa2ecef29ba3",
                new Class[0], Object.class)
                ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "9f24101b6c882c495567fa2ecef29ba3", new Class[0], Object.class)
                : manager.appCount();
    }
}
