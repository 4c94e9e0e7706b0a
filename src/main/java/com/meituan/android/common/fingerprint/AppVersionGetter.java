package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Each get() call reaches the manager again, because this class keeps no result between calls.
 */
public final class AppVersionGetter implements InfoGetter{

    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    public AppVersionGetter(FingerprintManager manager) { this.manager = manager; }

    private static InfoGetter get$Lambda(FingerprintManager manager) {
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true,
                "de900998a622c781855d9611689df803", new Class[]{FingerprintManager.class}, InfoGetter.class)
                ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true,
                "de900998a622c781855d9611689df803", new Class[]{FingerprintManager.class}, InfoGetter.class)
                : new AppVersionGetter(manager);
    }

    /**
     * Builds a new wrapper on every call. A null manager is stored as given and throws
     * NullPointerException only when get() runs without a patch.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager manager) {
        return PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true,
                "58cf3ecc446f3c77c28970cde48fd08a", new Class[]{FingerprintManager.class}, InfoGetter.class)
                ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true,
                "58cf3ecc446f3c77c28970cde48fd08a", new Class[]{FingerprintManager.class}, InfoGetter.class)
                : new AppVersionGetter(manager);
    }


    /**
     * The key string and the type arrays must match between isSupport and accessDispatch, or the
     * patch lookup misses and the plain branch runs.
     */
    @Override
    public Object get() {
        // Robust hot-patch dispatch, otherwise delegate to the manager
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14e526816be46631493cc0a21bbe1ca8",
                new Class[0], Object.class)
                ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "14e526816be46631493cc0a21bbe1ca8", new Class[0], Object.class)
                : manager.appVersion();
    }

}
