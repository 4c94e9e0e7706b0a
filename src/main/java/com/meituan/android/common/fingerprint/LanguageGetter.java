package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless InfoGetter that calls FingerprintManager.language on every get(),
 * so nothing is cached here.
 */
public final class LanguageGetter implements InfoGetter {
    // Set by the Robust hot-patch framework; when a patch applies, calls are dispatched through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only when no patch takes over the static initializer; otherwise it holds whatever
     * the patch leaves.
     */
    private static LanguageGetter instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "aa04e35b2a90c56c77446e8f221f4cd3", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "aa04e35b2a90c56c77446e8f221f4cd3", new Class[0], Void.TYPE);
        } else {
            instance = new LanguageGetter();
        }
    }

    public static InfoGetter lambdaFactory$() {
        // Returns the one shared instance rather than a new one, which works because the class
        // holds no state.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "52516c05c6dc2d4091e211ccfca6d832", new Class[0], InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "52516c05c6dc2d4091e211ccfca6d832", new Class[0], InfoGetter.class) : instance;
    }

    @Override
    public Object get() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a13e75ca8febe6755a90aca468853dfe", new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a13e75ca8febe6755a90aca468853dfe", new Class[0], Object.class) : FingerprintManager.language();
    }
}
