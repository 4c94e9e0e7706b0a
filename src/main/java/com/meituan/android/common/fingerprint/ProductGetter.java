package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ProductGetter implements InfoGetter {
  public static ChangeQuickRedirect changeQuickRedirect;
    private static ProductGetter instance;

    static {
        // A redirect reported here leaves instance unassigned, so lambdaFactory$ returns null
        // unless its own check is redirected too.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6af04348ec061bf21d0cc574f50c1d4e", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6af04348ec061bf21d0cc574f50c1d4e", new Class[0], Void.TYPE);
        } else {
            instance = new ProductGetter();
        }
    }

    /**
     * Every caller gets the one shared instance, which holds no state.
     */
    public static InfoGetter lambdaFactory$() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "63f279e1efc8dd7062cc2ba9b6b5d5ed", new Class[0], InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "63f279e1efc8dd7062cc2ba9b6b5d5ed", new Class[0], InfoGetter.class) : instance;
    }

  public ProductGetter() {}

    @Override
  public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d17fe9c64cd8efcc63c81b372b99df3b", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d17fe9c64cd8efcc63c81b372b99df3b", new Class[0], Object.class);
        }
        // Uses no captured value, so the static method alone decides the result.
        return FingerprintManager.product();
  }
}
