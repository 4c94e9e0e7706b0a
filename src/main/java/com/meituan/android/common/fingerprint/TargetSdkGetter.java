package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards get() to an instance method of one captured FingerprintManager, which keeps that
 * manager reachable while the getter lives.
 */
public final class TargetSdkGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final FingerprintManager manager;

    public TargetSdkGetter(FingerprintManager manager) {
        this.manager = manager;
    }

    private static InfoGetter get$Lambda(FingerprintManager manager) {
        // A replacement reported by PatchProxy takes the place of the constructor call below.
        if (PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "4ec2855aa9c4e8264ee8a09df34d0078", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "4ec2855aa9c4e8264ee8a09df34d0078", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new TargetSdkGetter(manager);
    }

    /**
     * Returns a fresh getter on each call.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager manager) {
        if (PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "9224cd4146d58ae8944c46159d4e5772", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "9224cd4146d58ae8944c46159d4e5772", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new TargetSdkGetter(manager);
    }

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0244edbf06010eaa2647411e99ef3579", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0244edbf06010eaa2647411e99ef3579", new Class[0], Object.class);
        }
        // A null manager makes this throw NullPointerException rather than return null.
        return this.manager.targetSdk();
    }
}
