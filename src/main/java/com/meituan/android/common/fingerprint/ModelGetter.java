package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless InfoGetter that runs FingerprintManager.model on every get(),
 * with no caching.
 */
public final class ModelGetter implements InfoGetter {
    // Set by the Robust hot-patch framework; when a patch applies, calls are dispatched through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only set by the unpatched branch of the static initializer.
     */
    private static ModelGetter instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f17405b14d2f1fe203f4b1f0ee4bca4c", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f17405b14d2f1fe203f4b1f0ee4bca4c", new Class[0], Void.TYPE);
        } else {
            instance = new ModelGetter();
        }
    }

    public static InfoGetter lambdaFactory$() {
        // Shared instance is returned on every call; the class holds no fields besides it.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "724217380a304c29a6be601c80131292", new Class[0], InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "724217380a304c29a6be601c80131292", new Class[0], InfoGetter.class) : instance;
    }

    @Override
    public Object get() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19595623581f461553f1b12ce11be1ad", new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19595623581f461553f1b12ce11be1ad", new Class[0], Object.class) : FingerprintManager.model();
    }
}
