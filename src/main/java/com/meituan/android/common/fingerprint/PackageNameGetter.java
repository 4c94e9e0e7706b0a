package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Adapts FingerprintManager's instance method to InfoGetter, so the value is read only when get()
 * is called, not when the getter is built.
 */
public final class PackageNameGetter implements InfoGetter {
  public static ChangeQuickRedirect changeQuickRedirect;
    private static InfoGetter get$Lambda(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "d0ac0f998f89150e75b4c06a6b1cd3e5", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "d0ac0f998f89150e75b4c06a6b1cd3e5", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new PackageNameGetter(fingerprintManager);
    }

    /**
     * Builds a new wrapper on every call. The body below runs only when PatchProxy.isSupport
     * returns false.
     */
    public static InfoGetter lambdaFactory$(FingerprintManager fingerprintManager) {
        if (PatchProxy.isSupport(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "7401fe3c746921b39bde395df373739b", new Class[]{FingerprintManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{fingerprintManager}, null, changeQuickRedirect, true, "7401fe3c746921b39bde395df373739b", new Class[]{FingerprintManager.class}, InfoGetter.class);
        }
        return new PackageNameGetter(fingerprintManager);
    }
    private final FingerprintManager manager;

  public PackageNameGetter(FingerprintManager manager) {
    this.manager = manager;
  }

    @Override
  public Object get() {
        // Unlike the factories, this check passes this and false, marking it as an instance-method
        // call.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ce950e163d85c1175178440dcc3e1b8", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ce950e163d85c1175178440dcc3e1b8", new Class[0], Object.class);
        }
        // Calls through the captured manager. It was stored without a null check.
        return manager.packageName();
  }
}
