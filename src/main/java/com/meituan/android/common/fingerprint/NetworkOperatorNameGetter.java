package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Supplies one fingerprint value by passing the held TelephonyManager to a static
 * FingerprintManager method. No manager instance is captured.
 */
public final class NetworkOperatorNameGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TelephonyManager manager;

    public NetworkOperatorNameGetter(TelephonyManager telephonyManager) {
        this.manager = telephonyManager;
    }

    private static InfoGetter get$Lambda(TelephonyManager telephonyManager) {
        // A registered patch for this method returns its own getter, and the body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "5f6b94998d0358a385770d257f74e550", new Class[]{TelephonyManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "5f6b94998d0358a385770d257f74e550", new Class[]{TelephonyManager.class}, InfoGetter.class);
        }
        return new NetworkOperatorNameGetter(telephonyManager);
    }

    public static InfoGetter lambdaFactory$(TelephonyManager telephonyManager) {
        if (PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "781dee260449fcd36d57c8ecec8eac90", new Class[]{TelephonyManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "781dee260449fcd36d57c8ecec8eac90", new Class[]{TelephonyManager.class}, InfoGetter.class);
        }
        // Builds a new wrapper on each call around whatever TelephonyManager is passed in. Null is
        // stored as given.
        return new NetworkOperatorNameGetter(telephonyManager);
    }

    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe673eec5b5722ef0e6e2fd438424b78", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe673eec5b5722ef0e6e2fd438424b78", new Class[0], Object.class);
        }
        // The TelephonyManager is queried only when get() runs, and again on each later call.
        return FingerprintManager.networkOperatorName(this.manager);
    }
}
