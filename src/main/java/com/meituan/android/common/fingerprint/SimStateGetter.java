package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds only the TelephonyManager, not a manager. Each get() passes it to a static
 * FingerprintManager method.
 */
public final class SimStateGetter implements InfoGetter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TelephonyManager telephonyManager;

    public SimStateGetter(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    private static InfoGetter get$Lambda(TelephonyManager telephonyManager) {
        return PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true,
                "22182988744e33c1ad8b5a61544b719b", new Class[]{TelephonyManager.class}, InfoGetter.class)
                ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true,
                "22182988744e33c1ad8b5a61544b719b", new Class[]{TelephonyManager.class}, InfoGetter.class)
                : new SimStateGetter(telephonyManager);
    }

    /**
     * Builds a new wrapper on every call. The TelephonyManager is stored as given, null included,
     * and a null reaches the static method unchanged.
     */
    public static InfoGetter lambdaFactory$(TelephonyManager telephonyManager) {
        return PatchProxy.isSupport(new Object[]{telephonyManager}, null, changeQuickRedirect, true,
                "699e649fa7a243eef0b88f355bcaa026", new Class[]{TelephonyManager.class}, InfoGetter.class)
                ? (InfoGetter) PatchProxy.accessDispatch(new Object[]{telephonyManager}, null, changeQuickRedirect, true,
                "699e649fa7a243eef0b88f355bcaa026", new Class[]{TelephonyManager.class}, InfoGetter.class)
                : new SimStateGetter(telephonyManager);
    }

    /**
     * The key string and the type arrays must match between isSupport and accessDispatch, or the
     * patch lookup misses and the plain branch runs.
     */
    @Override
    public Object get() {
        // Robust hot-patch dispatch, otherwise delegate to the manager
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "233a903c2cfb26d335f95c1e94802ca7",
                new Class[0], Object.class)
                ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "233a903c2cfb26d335f95c1e94802ca7", new Class[0], Object.class)
                : FingerprintManager.simState(telephonyManager);
    }

}
