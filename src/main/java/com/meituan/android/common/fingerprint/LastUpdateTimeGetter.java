package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Each get() call reaches the manager again, because this class keeps no result between calls.
 */
public final class LastUpdateTimeGetter implements InfoGetter{

    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    public LastUpdateTimeGetter(FingerprintManager manager) { this.manager = manager; }

    private static InfoGetter get$Lambda(FingerprintManager manager) {
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true,
                "1d348c24afdbfa1948dbb4638c7f1df3", new Class[]{FingerprintManager.class}, InfoGetter.class)
                ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true,
                "1d348c24afdbfa1948dbb4638c7f1df3", new Class[]{FingerprintManager.class}, InfoGetter.class)
                : new LastUpdateTimeGetter(manager);
    }

    /**
     * Builds a new wrapper on every call. A null manager is stored as given and throws
     * NullPointerException only when get() runs without a patch.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager manager) {
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true,
                "35a92d257857664f1089541a682f007e", new Class[]{FingerprintManager.class}, InfoGetter.class)
                ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true,
                "35a92d257857664f1089541a682f007e", new Class[]{FingerprintManager.class}, InfoGetter.class)
                : new LastUpdateTimeGetter(manager);
    }


    /**
     * The key string and the type arrays must match between isSupport and accessDispatch, or the
     * patch lookup misses and the plain branch runs.
     */
    @Override
    public Object get() {
        // Robust hot-patch dispatch, otherwise delegate to the manager
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d51e90b346b8482b4bdcbf3c53b33fc",
                new Class[0], Object.class)
                ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "3d51e90b346b8482b4bdcbf3c53b33fc", new Class[0], Object.class)
                : manager.lastUpdateTime();
    }

}
