package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds a TelephonyManager so the telephony read in FingerprintManager waits until get() is
 * called.
 */
public final class NetworkOperatorGetter implements InfoGetter {
  public static ChangeQuickRedirect changeQuickRedirect;
    private static InfoGetter get$Lambda(TelephonyManager telephonyManager) {
        if (PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "d0d2439ec01787b7a7462aa42214eb20", new Class[]{TelephonyManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "d0d2439ec01787b7a7462aa42214eb20", new Class[]{TelephonyManager.class}, InfoGetter.class);
        }
        return new NetworkOperatorGetter(telephonyManager);
    }

    /**
     * Returns a new wrapper each time unless PatchProxy dispatches. The TelephonyManager is kept
     * without a null check.
     */
    public static InfoGetter lambdaFactory$(TelephonyManager telephonyManager) {
        if (PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "d5853dd1b4923131f50bfe9d85e385fa", new Class[]{TelephonyManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "d5853dd1b4923131f50bfe9d85e385fa", new Class[]{TelephonyManager.class}, InfoGetter.class);
        }
        return new NetworkOperatorGetter(telephonyManager);
    }
    private final TelephonyManager manager;

  public NetworkOperatorGetter(TelephonyManager manager) {
    this.manager = manager;
  }

    @Override
  public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab7f9c9541149888a91571549b5b76b6", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab7f9c9541149888a91571549b5b76b6", new Class[0], Object.class);
        }
        // Passes the stored manager to a static FingerprintManager method. No FingerprintManager
        // instance is captured.
        return FingerprintManager.networkOperator(manager);
  }
}
