package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Each get() call reaches the manager again, because this class keeps no result between calls.
 */
public final class SensorsGetter implements InfoGetter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    public SensorsGetter(FingerprintManager manager) { this.manager = manager; }

    private static InfoGetter get$Lambda(FingerprintManager manager) {
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true,
                "8b034496cd5d59deff6bf3b829fc3582", new Class[]{FingerprintManager.class}, InfoGetter.class)
                ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true,
                "8b034496cd5d59deff6bf3b829fc3582", new Class[]{FingerprintManager.class}, InfoGetter.class)
                : new SensorsGetter(manager);
    }

    /**
     * Builds a new wrapper on every call. A null manager is stored as given and throws
     * NullPointerException only when get() runs without a patch.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager manager) {
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true,
                "b627c38b2420ad5b0cbcb689f49fcd3d", new Class[]{FingerprintManager.class}, InfoGetter.class)
                ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true,
                "b627c38b2420ad5b0cbcb689f49fcd3d", new Class[]{FingerprintManager.class}, InfoGetter.class)
                : new SensorsGetter(manager);
    }

    /**
     * The key string and the type arrays must match between isSupport and accessDispatch, or the
     * patch lookup misses and the plain branch runs.
     */
    @Override
    public Object get() {
        // Robust hot-patch dispatch, otherwise delegate to the manager
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8574557dcf3fbe23912685abd73f47e",
                new Class[0], Object.class)
                ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "b8574557dcf3fbe23912685abd73f47e", new Class[0], Object.class)
                : manager.sensors();
    }

}
