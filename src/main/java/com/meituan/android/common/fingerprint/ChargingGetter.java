package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Supplies a value by calling charging on the held FingerprintManager on
 * every get call.
 */
public final class ChargingGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    public ChargingGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        return PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "69a4f9cab597d69a80837b98f9f80c3e", new Class[]{FingerprintManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "69a4f9cab597d69a80837b98f9f80c3e", new Class[]{FingerprintManager.class}, InfoGetter.class) : new ChargingGetter(fingerprintManager);
    }

    /**
     * Builds a new instance on every call, so two getters for the same manager are distinct
     * objects.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        return PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "cf77d84ce9230c7017b7aa92ceb79dfb", new Class[]{FingerprintManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "cf77d84ce9230c7017b7aa92ceb79dfb", new Class[]{FingerprintManager.class}, InfoGetter.class) : new ChargingGetter(fingerprintManager);
    }

    @Override
    public Object get() {
        // The PatchProxy check runs first. If a patch is installed, its result replaces the call
        // on the manager.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bb386bee7894ab4b09be59471100ae4", new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bb386bee7894ab4b09be59471100ae4", new Class[0], Object.class) : this.manager.charging();
    }
}
