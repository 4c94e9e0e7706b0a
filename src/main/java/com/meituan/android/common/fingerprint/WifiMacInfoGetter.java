package com.meituan.android.common.fingerprint;

import android.net.wifi.WifiManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wraps one WifiManager and defers the lookup on it until get() is called, holding the manager for
 * the getter's lifetime.
 */
public final class WifiMacInfoGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final WifiManager manager;

    public WifiMacInfoGetter(WifiManager manager) {
        this.manager = manager;
    }

    private static InfoGetter get$Lambda(WifiManager manager) {
        // When PatchProxy reports a replacement for this method, its result is returned and the
        // constructor is skipped.
        if (PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "82796317481e96e4d091e6f6b8834799", new Class[]{WifiManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "82796317481e96e4d091e6f6b8834799", new Class[]{WifiManager.class}, InfoGetter.class);
        }
        return new WifiMacInfoGetter(manager);
    }

    /**
     * Each call yields a separate getter bound to the given manager.
     */
    public static InfoGetter lambdaFactory$(WifiManager manager) {
        if (PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "85c9112aa713c84810cee03baf2b86b3", new Class[]{WifiManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "85c9112aa713c84810cee03baf2b86b3", new Class[]{WifiManager.class}, InfoGetter.class);
        }
        return new WifiMacInfoGetter(manager);
    }

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba45e3bcafa401ff0488faf11ed882cc", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba45e3bcafa401ff0488faf11ed882cc", new Class[0], Object.class);
        }
        // The captured manager is passed through unchanged, with no null check here.
        return FingerprintManager.wifiMacInfo(manager);
    }
}
