package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures nothing, so a single shared instance serves every caller.
 */
public final class ProcTimeGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ProcTimeGetter instance = null;

    static {
        // If a patch takes over this initializer, instance is left null, and lambdaFactory$
        // returns null unless it is patched too.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6ddaa049ac2e34404fa974025bddbff0", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6ddaa049ac2e34404fa974025bddbff0", new Class[0], Void.TYPE);
        } else {
            instance = new ProcTimeGetter();
        }
    }

    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2dd800ec0ad0444cebf20db9ea9c97e3", new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2dd800ec0ad0444cebf20db9ea9c97e3", new Class[0], InfoGetter.class);
        }
        // Always the same shared object, never a new allocation.
        return instance;
    }

    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4da5d81c520e1a401a33f60193ad0bd9", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4da5d81c520e1a401a33f60193ad0bd9", new Class[0], Object.class);
        }
        // Static call evaluated on every get(). The value is not fixed when the class loads.
        return FingerprintManager.procLastModifiedTime();
    }
}
