package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Defers one fingerprint value to an instance method of the captured FingerprintManager. The
 * manager stays reachable for as long as this getter is held.
 */
public final class BrightnessGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    public BrightnessGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        // A registered patch for this method replaces the whole body, including the construction
        // below.
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "38a36fa1fb6f463f0f4f48c8f655dc98", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "38a36fa1fb6f463f0f4f48c8f655dc98", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new BrightnessGetter(fingerprintManager);
    }

    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "d87cb765dc942776428c5f61fcb1fa7e", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "d87cb765dc942776428c5f61fcb1fa7e", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        // Returns a fresh wrapper on each call, so two getters for the same manager are distinct
        // objects.
        return new BrightnessGetter(fingerprintManager);
    }

    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5613a5a6a96681661609d7b3b0d1953", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5613a5a6a96681661609d7b3b0d1953", new Class[0], Object.class);
        }
        // Evaluated anew on every get(), and no result is kept here.
        return this.manager.brightness();
    }
}
