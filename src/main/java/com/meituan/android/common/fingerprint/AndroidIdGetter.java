package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Supplies a value by calling androidId on the held FingerprintManager on
 * every get call.
 */
public final class AndroidIdGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    public AndroidIdGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        return PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "b0a1e4b45b69bde716c51aed4be053d6", new Class[]{FingerprintManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "b0a1e4b45b69bde716c51aed4be053d6", new Class[]{FingerprintManager.class}, InfoGetter.class) : new AndroidIdGetter(fingerprintManager);
    }

    /**
     * Builds a new instance on every call, so two getters for the same manager are distinct
     * objects.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        return PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "7c25c8d16983bc2fa95737391f0c66de", new Class[]{FingerprintManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "7c25c8d16983bc2fa95737391f0c66de", new Class[]{FingerprintManager.class}, InfoGetter.class) : new AndroidIdGetter(fingerprintManager);
    }

    @Override
    public Object get() {
        // The PatchProxy check runs first. If a patch is installed, its result replaces the call
        // on the manager.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1cd3300dac83755e0a3de47fef35119", new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1cd3300dac83755e0a3de47fef35119", new Class[0], Object.class) : this.manager.androidId();
    }
}
