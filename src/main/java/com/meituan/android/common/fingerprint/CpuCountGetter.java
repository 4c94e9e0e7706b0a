package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Every caller shares the one object built in the static block below.
 */
public final class CpuCountGetter implements InfoGetter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static CpuCountGetter instance;

    static {
        // If a patch takes over this initialiser, instance is never assigned, so lambdaFactory$
        // returns null unless its own patch returns something else.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "250febd1558f004987aa685b8b07efbb",
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "250febd1558f004987aa685b8b07efbb", new Class[0], void.class);
        } else {
            instance = new CpuCountGetter();
        }
    }

    public CpuCountGetter() {
    }

    /**
     * Every caller gets the same object. It has no instance fields, so sharing it carries no
     * state.
     */
    public static InfoGetter lambdaFactory$() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "af71dc83ac206e10848e28c71f8c4d88",
                new Class[0], InfoGetter.class)
                ? (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "af71dc83ac206e10848e28c71f8c4d88", new Class[0], InfoGetter.class)
                : instance;
    }

    @Override
    public Object get() {
        // Robust hot-patch dispatch, otherwise delegate to the manager
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72f62e9117c36d47a9a9b7934df5e841",
                new Class[0], Object.class)
                ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "72f62e9117c36d47a9a9b7934df5e841", new Class[0], Object.class)
                : FingerprintManager.cpuCount();
    }

}
