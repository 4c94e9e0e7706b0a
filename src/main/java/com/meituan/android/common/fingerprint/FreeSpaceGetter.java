package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards get() to an instance method of one captured FingerprintManager, which keeps that
 * manager reachable while the getter lives.
 */
public final class FreeSpaceGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final FingerprintManager manager;

    public FreeSpaceGetter(FingerprintManager manager) {
        this.manager = manager;
    }

    private static InfoGetter get$Lambda(FingerprintManager manager) {
        // A replacement reported by PatchProxy takes the place of the constructor call below.
        if (PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "4f49ec653290b8e200e95501dadfa9ce", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "4f49ec653290b8e200e95501dadfa9ce", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FreeSpaceGetter(manager);
    }

    /**
     * Returns a fresh getter on each call.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager manager) {
        if (PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "d8b533322f620751db44d4b55b9fc8a4", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "d8b533322f620751db44d4b55b9fc8a4", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new FreeSpaceGetter(manager);
    }

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4f6b47509b4c01068765decd89047cc", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4f6b47509b4c01068765decd89047cc", new Class[0], Object.class);
        }
        // A null manager makes this throw NullPointerException rather than return null.
        return this.manager.freeSpace();
    }
}
