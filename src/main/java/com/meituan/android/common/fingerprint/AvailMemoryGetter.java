package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Each get() call reaches the manager again, because this class keeps no result between calls.
 */
public final class AvailMemoryGetter implements InfoGetter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    public AvailMemoryGetter(FingerprintManager manager) { this.manager = manager; }

    private static InfoGetter get$Lambda(FingerprintManager manager) {
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true,
                "000586f0e42b17c13ead111429adc543", new Class[]{FingerprintManager.class}, InfoGetter.class)
                ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true,
                "000586f0e42b17c13ead111429adc543", new Class[]{FingerprintManager.class}, InfoGetter.class)
                : new AvailMemoryGetter(manager);
    }

    /**
     * Builds a new wrapper on every call. A null manager is stored as given and throws
     * NullPointerException only when get() runs without a patch.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager manager) {
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true,
                "e4a5b5ddb6a291b2f3c579be3d01fd9d", new Class[]{FingerprintManager.class}, InfoGetter.class)
                ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true,
                "e4a5b5ddb6a291b2f3c579be3d01fd9d", new Class[]{FingerprintManager.class}, InfoGetter.class)
                : new AvailMemoryGetter(manager);
    }

    /**
     * The key string and the type arrays must match between isSupport and accessDispatch, or the
     * patch lookup misses and the plain branch runs.
     */
    @Override
    public Object get() {
        // Robust hot-patch dispatch, otherwise delegate to the manager
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a55051644994976b1a9a207cf4d8d86b",
                new Class[0], Object.class)
                ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "a55051644994976b1a9a207cf4d8d86b", new Class[0], Object.class)
                : manager.availMemory();
    }

}
