package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Supplies a value by calling batteryLevel on the held FingerprintManager on
 * every get call.
 */
public final class BatteryLevelGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    public BatteryLevelGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        return PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "5b0a0b18377b1e6cfd6a79b1e1a10fd0", new Class[]{FingerprintManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "5b0a0b18377b1e6cfd6a79b1e1a10fd0", new Class[]{FingerprintManager.class}, InfoGetter.class) : new BatteryLevelGetter(fingerprintManager);
    }

    /**
     * Builds a new instance on every call, so two getters for the same manager are distinct
     * objects.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        return PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "13a3a865ab2cc4489c650dc975f2e833", new Class[]{FingerprintManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "13a3a865ab2cc4489c650dc975f2e833", new Class[]{FingerprintManager.class}, InfoGetter.class) : new BatteryLevelGetter(fingerprintManager);
    }

    @Override
    public Object get() {
        // The PatchProxy check runs first. If a patch is installed, its result replaces the call
        // on the manager.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30a9f377ca55e0ef0a0cad951c3b03d8", new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30a9f377ca55e0ef0a0cad951c3b03d8", new Class[0], Object.class) : this.manager.batteryLevel();
    }
}
