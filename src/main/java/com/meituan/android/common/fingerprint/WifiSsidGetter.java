package com.meituan.android.common.fingerprint;

import android.net.wifi.WifiManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds a WifiManager so FingerprintManager reads Wi-Fi data only when get() is called.
 */
public final class WifiSsidGetter implements InfoGetter {
  public static ChangeQuickRedirect changeQuickRedirect;
    private static InfoGetter get$Lambda(WifiManager wifiManager) {
        if (PatchProxy.isSupport(new Object[]{wifiManager}, null, changeQuickRedirect, true, "108106fb4d5777310af2e421fec96dc0", new Class[]{WifiManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{wifiManager}, null, changeQuickRedirect, true, "108106fb4d5777310af2e421fec96dc0", new Class[]{WifiManager.class}, InfoGetter.class);
        }
        return new WifiSsidGetter(wifiManager);
    }

    /**
     * Creates a separate wrapper per call, unless PatchProxy dispatches. A null WifiManager is not
     * rejected here.
     */
    public static InfoGetter lambdaFactory$(WifiManager wifiManager) {
        if (PatchProxy.isSupport(new Object[]{wifiManager}, null, changeQuickRedirect, true, "136b6c17fd2b48efbcc073fa9253f22f", new Class[]{WifiManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{wifiManager}, null, changeQuickRedirect, true, "136b6c17fd2b48efbcc073fa9253f22f", new Class[]{WifiManager.class}, InfoGetter.class);
        }
        return new WifiSsidGetter(wifiManager);
    }
    private final WifiManager manager;

  public WifiSsidGetter(WifiManager manager) {
    this.manager = manager;
  }

    @Override
  public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba27309ed445771be079f97f8eff97dc", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba27309ed445771be079f97f8eff97dc", new Class[0], Object.class);
        }
        // Forwards the stored WifiManager to a static method. Any null handling is left to that
        // method.
        return FingerprintManager.wifiSsid(manager);
  }
}
