package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards get() to an instance method of the held manager. Nothing is computed at construction
 * time.
 */
public final class AirplaneModeGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FingerprintManager manager;

    public AirplaneModeGetter(FingerprintManager fingerprintManager) {
        this.manager = fingerprintManager;
    }

    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        // If a patch is registered for this method, its returned getter is used and the line below
        // never runs.
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "05f34955e314829eb829e41fcb6766f5", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "05f34955e314829eb829e41fcb6766f5", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new AirplaneModeGetter(fingerprintManager);
    }

    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "48b616577ca2292f37a5b7a6cd826c18", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "48b616577ca2292f37a5b7a6cd826c18", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        // A fresh wrapper per call, with no reuse of earlier instances.
        return new AirplaneModeGetter(fingerprintManager);
    }

    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff48a6690f8b34724f87bd3c317ec3eb", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff48a6690f8b34724f87bd3c317ec3eb", new Class[0], Object.class);
        }
        // Re-evaluated on each get(), so callers see the current value rather than a snapshot.
        return this.manager.airplaneMode();
    }
}
