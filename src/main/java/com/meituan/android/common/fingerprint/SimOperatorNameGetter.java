package com.meituan.android.common.fingerprint;

import android.telephony.TelephonyManager;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Defers the lookup on the captured TelephonyManager until get() is called. The manager stays
 * referenced for as long as this getter lives.
 */
public final class SimOperatorNameGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final TelephonyManager manager;

    public SimOperatorNameGetter(TelephonyManager manager) {
        this.manager = manager;
    }

    private static InfoGetter get$Lambda(TelephonyManager manager) {
        // If changeQuickRedirect is set and PatchProxy reports a replacement, the replacement's
        // result is returned instead of a new getter.
        if (PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "7d334033dc1ded71b95b69fa18d6ca27", new Class[]{TelephonyManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "7d334033dc1ded71b95b69fa18d6ca27", new Class[]{TelephonyManager.class}, InfoGetter.class);
        }
        return new SimOperatorNameGetter(manager);
    }

    /**
     * Every call builds a new getter; nothing is cached or shared between callers.
     */
    public static InfoGetter lambdaFactory$(TelephonyManager manager) {
        if (PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "151ac4b7f6cdbdea24555d67a5726411", new Class[]{TelephonyManager.class}, InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "151ac4b7f6cdbdea24555d67a5726411", new Class[]{TelephonyManager.class}, InfoGetter.class);
        }
        return new SimOperatorNameGetter(manager);
    }

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bedad0ecd18eeb6cdbf188c5c38caaaf", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bedad0ecd18eeb6cdbf188c5c38caaaf", new Class[0], Object.class);
        }
        // The captured manager is passed on as is, with no null check here.
        return FingerprintManager.simOperatorName(this.manager);
    }
}
