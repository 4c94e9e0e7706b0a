package com.meituan.android.common.fingerprint;

import android.net.ConnectivityManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds a ConnectivityManager so the network read in FingerprintManager waits until get() is
 * called.
 */
public final class NetworkTypeGetter implements InfoGetter {
  public static ChangeQuickRedirect changeQuickRedirect;
    private static InfoGetter get$Lambda(ConnectivityManager connectivityManager) {
        if (PatchProxy.isSupport(new Object[]{connectivityManager}, null, changeQuickRedirect, true, "2f174df3915a356610d17345c9cca10c", new Class[]{ConnectivityManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{connectivityManager}, null, changeQuickRedirect, true, "2f174df3915a356610d17345c9cca10c", new Class[]{ConnectivityManager.class}, InfoGetter.class);
        }
        return new NetworkTypeGetter(connectivityManager);
    }

    /**
     * Returns a fresh wrapper for each ConnectivityManager passed in, unless PatchProxy
     * dispatches. The argument is stored without a null check.
     */
    public static InfoGetter lambdaFactory$(ConnectivityManager connectivityManager) {
        if (PatchProxy.isSupport(new Object[]{connectivityManager}, null, changeQuickRedirect, true, "06f5014e8cef15257739de1015c68434", new Class[]{ConnectivityManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{connectivityManager}, null, changeQuickRedirect, true, "06f5014e8cef15257739de1015c68434", new Class[]{ConnectivityManager.class}, InfoGetter.class);
        }
        return new NetworkTypeGetter(connectivityManager);
    }
    private final ConnectivityManager manager;

  public NetworkTypeGetter(ConnectivityManager manager) {
    this.manager = manager;
  }

    @Override
  public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7d41c5479bfdf33696f64b6ecc6e451", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7d41c5479bfdf33696f64b6ecc6e451", new Class[0], Object.class);
        }
        // Hands the stored ConnectivityManager to a static FingerprintManager method. No manager
        // instance of that class is kept.
        return FingerprintManager.networkType(manager);
  }
}
