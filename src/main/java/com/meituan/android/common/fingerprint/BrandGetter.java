package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures no state, so one shared instance serves every caller.
 */
public final class BrandGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static BrandGetter instance;

    static {
        // If a replacement runs for this initializer, instance is never assigned and
        // lambdaFactory$ returns null unless it is replaced too.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1a0e81b2006cbf549076d24eed235791", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1a0e81b2006cbf549076d24eed235791", new Class[0], Void.TYPE);
        } else {
            instance = new BrandGetter();
        }
    }

    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0dde84950b7c56c1ce8a56c2334ed234", new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0dde84950b7c56c1ce8a56c2334ed234", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c8feaa235d9984ab36de58cad743903", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c8feaa235d9984ab36de58cad743903", new Class[0], Object.class);
        }
        // Takes no arguments, and every call repeats the lookup.
        return FingerprintManager.brand();
    }
}
