package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Supplies a value by passing the held TelephonyManager to
 * FingerprintManager.simCountryIso on every get call. Nothing is cached between
 * calls.
 */
public final class SimCountryIsoGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TelephonyManager manager;

    /**
     * The manager is stored exactly as given, so a null one reaches the static method unchanged.
     */
    public SimCountryIsoGetter(TelephonyManager telephonyManager) {
        this.manager = telephonyManager;
    }

    private static InfoGetter get$Lambda(TelephonyManager telephonyManager) {
        return PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "616e436b9516d336ba6778db7fdbc381", new Class[]{TelephonyManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "616e436b9516d336ba6778db7fdbc381", new Class[]{TelephonyManager.class}, InfoGetter.class) : new SimCountryIsoGetter(telephonyManager);
    }

    public static InfoGetter lambdaFactory$(TelephonyManager telephonyManager) {
        return PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "701f58267847f737bc91f503fc50e294", new Class[]{TelephonyManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "701f58267847f737bc91f503fc50e294", new Class[]{TelephonyManager.class}, InfoGetter.class) : new SimCountryIsoGetter(telephonyManager);
    }

    @Override
    public Object get() {
        // When PatchProxy.isSupport reports a patch for this method, the patched result is
        // returned and the static method is skipped.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60413672390f7b8d94519a501bbc316f", new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60413672390f7b8d94519a501bbc316f", new Class[0], Object.class) : FingerprintManager.simCountryIso(this.manager);
    }
}
