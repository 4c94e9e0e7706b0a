package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A stateless getter that captures nothing and forwards get to the static
 * FingerprintManager.buildFingerprint.
 */
public final class BuildFingerprintGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static BuildFingerprintGetter instance;

    static {
        // The single shared instance is built once at class initialization, unless a patch takes
        // over the initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7b47413248e3ceb6c4620ddde56beb8a", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7b47413248e3ceb6c4620ddde56beb8a", new Class[0], Void.TYPE);
        } else {
            instance = new BuildFingerprintGetter();
        }
    }

    /**
     * Hands out the shared instance rather than a new one on each call.
     */
    public static InfoGetter lambdaFactory$() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a4f8184c78273e40d110c80e65968aed", new Class[0], InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a4f8184c78273e40d110c80e65968aed", new Class[0], InfoGetter.class) : instance;
    }

    @Override
    public Object get() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20f5452c8cbaf7b0c19ebd2bccd88a40", new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20f5452c8cbaf7b0c19ebd2bccd88a40", new Class[0], Object.class) : FingerprintManager.buildFingerprint();
    }
}
