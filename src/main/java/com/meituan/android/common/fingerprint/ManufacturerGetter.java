package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ManufacturerGetter implements InfoGetter {
  public static ChangeQuickRedirect changeQuickRedirect;
    private static ManufacturerGetter instance;

    static {
        // If the class-setup check is redirected, instance stays null, and lambdaFactory$ returns
        // null unless it is redirected as well.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8ffa4c125d78c60b53040c9d6aa04c26", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8ffa4c125d78c60b53040c9d6aa04c26", new Class[0], Void.TYPE);
        } else {
            instance = new ManufacturerGetter();
        }
    }

    /**
     * All callers share one stateless instance rather than getting a new one per call.
     */
    public static InfoGetter lambdaFactory$() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "695c08c5c960737733941c8aa5436d56", new Class[0], InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "695c08c5c960737733941c8aa5436d56", new Class[0], InfoGetter.class) : instance;
    }

  public ManufacturerGetter() {}

    @Override
  public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52ac74efaddbd7731bfbf736e8f9a1cd", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52ac74efaddbd7731bfbf736e8f9a1cd", new Class[0], Object.class);
        }
        // Takes no captured value, so the result depends only on the static method.
        return FingerprintManager.manufacturer();
  }
}
