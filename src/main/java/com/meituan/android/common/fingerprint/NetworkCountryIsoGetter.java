package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Supplies a value by passing the held TelephonyManager to
 * FingerprintManager.networkCountryIso on every get call. Nothing is cached between
 * calls.
 */
public final class NetworkCountryIsoGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TelephonyManager manager;

    /**
     * The manager is stored exactly as given, so a null one reaches the static method unchanged.
     */
    public NetworkCountryIsoGetter(TelephonyManager telephonyManager) {
        this.manager = telephonyManager;
    }

    private static InfoGetter get$Lambda(TelephonyManager telephonyManager) {
        return PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "6ea9499e5383bc4d63e6a2b03eb14eec", new Class[]{TelephonyManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "6ea9499e5383bc4d63e6a2b03eb14eec", new Class[]{TelephonyManager.class}, InfoGetter.class) : new NetworkCountryIsoGetter(telephonyManager);
    }

    public static InfoGetter lambdaFactory$(TelephonyManager telephonyManager) {
        return PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "8acfae4f569ba59582e85a3958bc94c4", new Class[]{TelephonyManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "8acfae4f569ba59582e85a3958bc94c4", new Class[]{TelephonyManager.class}, InfoGetter.class) : new NetworkCountryIsoGetter(telephonyManager);
    }

    @Override
    public Object get() {
        // When PatchProxy.isSupport reports a patch for this method, the patched result is
        // returned and the static method is skipped.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5baedee1f8e3204f207413ee394143c4", new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5baedee1f8e3204f207413ee394143c4", new Class[0], Object.class) : FingerprintManager.networkCountryIso(this.manager);
    }
}
