package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A stateless getter that captures nothing and forwards get to the static
 * FingerprintManager.hardware.
 */
public final class HardwareGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static HardwareGetter instance;

    static {
        // The single shared instance is built once at class initialization, unless a patch takes
        // over the initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cc98e67e0f2da3c5a8e2e94712d2fa91", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cc98e67e0f2da3c5a8e2e94712d2fa91", new Class[0], Void.TYPE);
        } else {
            instance = new HardwareGetter();
        }
    }

    /**
     * Hands out the shared instance rather than a new one on each call.
     */
    public static InfoGetter lambdaFactory$() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6b8c71e64df757c0ffca1c5a23e5fa2c", new Class[0], InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6b8c71e64df757c0ffca1c5a23e5fa2c", new Class[0], InfoGetter.class) : instance;
    }

    @Override
    public Object get() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bec3fc8f994ab09bd59329502c3c1509", new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bec3fc8f994ab09bd59329502c3c1509", new Class[0], Object.class) : FingerprintManager.hardware();
    }
}
