package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Adapts a FingerprintManager instance method to InfoGetter, so the read happens only when get()
 * is called.
 */
public final class ScreenSizeGetter implements InfoGetter {
  public static ChangeQuickRedirect changeQuickRedirect;
    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "9bda75c26f7c303b536bb16e8d88ad3d", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "9bda75c26f7c303b536bb16e8d88ad3d", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new ScreenSizeGetter(fingerprintManager);
    }

    /**
     * Returns a new wrapper for each manager passed in, unless PatchProxy dispatches. No null
     * check is made.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "3f1493f77a8bd4fe968d1c6b08be9aa7", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "3f1493f77a8bd4fe968d1c6b08be9aa7", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new ScreenSizeGetter(fingerprintManager);
    }
    private final FingerprintManager manager;

  public ScreenSizeGetter(FingerprintManager fingerprintManager) {
    this.manager = fingerprintManager;
  }

    @Override
  public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f785694d64a97b6b96c45cd994c2eca", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f785694d64a97b6b96c45cd994c2eca", new Class[0], Object.class);
        }
        // Invokes the instance method on the captured manager. A null manager would fail only at
        // this point, not at construction.
        return manager.screenSize();
  }
}
