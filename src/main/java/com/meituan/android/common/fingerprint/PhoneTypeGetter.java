package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Supplies a value by passing the held TelephonyManager to
 * FingerprintManager.phoneType on every get call. Nothing is cached between
 * calls.
 */
public final class PhoneTypeGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TelephonyManager manager;

    /**
     * The manager is stored exactly as given, so a null one reaches the static method unchanged.
     */
    public PhoneTypeGetter(TelephonyManager telephonyManager) {
        this.manager = telephonyManager;
    }

    private static InfoGetter get$Lambda(TelephonyManager telephonyManager) {
        return PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "865e14c8dc1c818fa3f5418d4344b01d", new Class[]{TelephonyManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "865e14c8dc1c818fa3f5418d4344b01d", new Class[]{TelephonyManager.class}, InfoGetter.class) : new PhoneTypeGetter(telephonyManager);
    }

    public static InfoGetter lambdaFactory$(TelephonyManager telephonyManager) {
        return PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "615f0b34d4aee9bff1ecfb1ec3074a5a", new Class[]{TelephonyManager.class}, InfoGetter.class) ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true, "615f0b34d4aee9bff1ecfb1ec3074a5a", new Class[]{TelephonyManager.class}, InfoGetter.class) : new PhoneTypeGetter(telephonyManager);
    }

    @Override
    public Object get() {
        // When PatchProxy.isSupport reports a patch for this method, the patched result is
        // returned and the static method is skipped.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14f33f889aadbfcee637d2513b727c5d", new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "14f33f889aadbfcee637d2513b727c5d", new Class[0], Object.class) : FingerprintManager.phoneType(this.manager);
    }
}
