package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds a TelephonyManager for a second, separate telephony read, deferred until get() is called.
 */
public final class SimOperatorGetter implements InfoGetter {
  public static ChangeQuickRedirect changeQuickRedirect;
    private static InfoGetter get$Lambda(TelephonyManager telephonyManager) {
        if (PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "8eb01c65dd22c97972774122aee079d4", new Class[]{TelephonyManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "8eb01c65dd22c97972774122aee079d4", new Class[]{TelephonyManager.class}, InfoGetter.class);
        }
        return new SimOperatorGetter(telephonyManager);
    }

    /**
     * Builds a new wrapper per call unless PatchProxy dispatches. A null TelephonyManager is
     * stored unchanged.
     */
    public static InfoGetter lambdaFactory$(TelephonyManager telephonyManager) {
        if (PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "c3cd5a255cbcde6c053d26a31b944881", new Class[]{TelephonyManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "c3cd5a255cbcde6c053d26a31b944881", new Class[]{TelephonyManager.class}, InfoGetter.class);
        }
        return new SimOperatorGetter(telephonyManager);
    }
    private final TelephonyManager manager;

  public SimOperatorGetter(TelephonyManager manager) {
    this.manager = manager;
  }

    @Override
  public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed7eb81c931d9889c00f3f233db9fe13", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed7eb81c931d9889c00f3f233db9fe13", new Class[0], Object.class);
        }
        // Passes the stored manager into a static FingerprintManager method rather than calling it
        // on an instance.
        return FingerprintManager.simOperator(manager);
  }
}
