package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.DeviceInfoUtils;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A stateless getter whose value comes straight from DeviceInfoUtils.getBrandVersion, with no
 * FingerprintManager involved.
 */
public final class BrandVersionGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static BrandVersionGetter instance;

    static {
        // The single shared instance is built once at class initialization, unless a patch takes
        // over the initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ff39349278a4f667463e8972d1bf1f50", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ff39349278a4f667463e8972d1bf1f50", new Class[0], Void.TYPE);
        } else {
            instance = new BrandVersionGetter();
        }
    }

    /**
     * Hands out the shared instance rather than a new one on each call.
     */
    public static InfoGetter lambdaFactory$() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b45ed74d786b1938a3236b210121a1fa", new Class[0], InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b45ed74d786b1938a3236b210121a1fa", new Class[0], InfoGetter.class) : instance;
    }

    @Override
    public Object get() {
        // The brand version is read anew on every get unless a patch supplies the result.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d751cbc37ed697d2e60eef2ea938e6dc", new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d751cbc37ed697d2e60eef2ea938e6dc", new Class[0], Object.class) : DeviceInfoUtils.getBrandVersion();
    }
}
