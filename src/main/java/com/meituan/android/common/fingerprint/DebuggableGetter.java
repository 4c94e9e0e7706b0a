package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wraps the manager so that one of its values is fetched only when get() is called, not when the
 * getter is created.
 */
public final class DebuggableGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    public DebuggableGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        // A patch registered for this method takes over and skips the construction below.
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "80741c3c1f1337a316f92e70c2ae7b9e", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "80741c3c1f1337a316f92e70c2ae7b9e", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new DebuggableGetter(fingerprintManager);
    }

    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "a9e00f970292746ec5e971803146a964", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "a9e00f970292746ec5e971803146a964", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        // A new wrapper is returned per call. Nothing here deduplicates getters for the same
        // manager.
        return new DebuggableGetter(fingerprintManager);
    }

    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b031335035bf0fae333d5d3dc3840743", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b031335035bf0fae333d5d3dc3840743", new Class[0], Object.class);
        }
        // No stored result: each get() runs the manager method again.
        return this.manager.debuggable();
    }
}
