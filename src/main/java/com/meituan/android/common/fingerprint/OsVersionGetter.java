package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OsVersionGetter implements InfoGetter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static OsVersionGetter instance;

    static {
        // If a patch takes over this initialiser, instance is never assigned, so lambdaFactory$
        // returns null unless its own patch returns something else.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b06e021f67c3fb83eb452364b3363b22",
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "b06e021f67c3fb83eb452364b3363b22", new Class[0], void.class);
        } else {
            instance = new OsVersionGetter();
        }
    }

    public OsVersionGetter() {
    }

    /**
     * Every caller gets the same object. It has no instance fields, so sharing it carries no
     * state.
     */
    public static InfoGetter lambdaFactory$() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "31f8abcd964b5ba7c4d46b60e8c36373",
                new Class[0], InfoGetter.class)
                ? (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "31f8abcd964b5ba7c4d46b60e8c36373", new Class[0], InfoGetter.class)
                : instance;
    }

    /**
     * The target is static, so no manager is held.
     */
    @Override
    public Object get() {
        // Robust hot-patch dispatch, otherwise delegate to the manager
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "205bcec984276f3713077b3d6d720ed4",
                new Class[0], Object.class)
                ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "205bcec984276f3713077b3d6d720ed4", new Class[0], Object.class)
                : FingerprintManager.osVersion();
    }
}
