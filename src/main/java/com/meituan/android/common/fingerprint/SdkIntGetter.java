package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SdkIntGetter implements InfoGetter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static SdkIntGetter instance;

    static {
        // If a patch takes over this initialiser, instance is never assigned, so lambdaFactory$
        // returns null unless its own patch returns something else.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "386399e867f6a9f45c2703cfe12ef058",
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "386399e867f6a9f45c2703cfe12ef058", new Class[0], void.class);
        } else {
            instance = new SdkIntGetter();
        }
    }

    public SdkIntGetter() {
    }

    /**
     * Every caller gets the same object. It has no instance fields, so sharing it carries no
     * state.
     */
    public static InfoGetter lambdaFactory$() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2250dd3b9bc8c0fb121698edabad6616",
                new Class[0], InfoGetter.class)
                ? (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "2250dd3b9bc8c0fb121698edabad6616", new Class[0], InfoGetter.class)
                : instance;
    }

    /**
     * The target is static, so no manager is held.
     */
    @Override
    public Object get() {
        // Robust hot-patch dispatch, otherwise delegate to the manager
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddb8a46ed3a28cca96e3536536691e31",
                new Class[0], Object.class)
                ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "ddb8a46ed3a28cca96e3536536691e31", new Class[0], Object.class)
                : FingerprintManager.sdkInt();
    }

}
