package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures no state, so a single shared instance is handed to every caller.
 */
public final class TimeZoneGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static TimeZoneGetter instance;

    static {
        // If a replacement runs for this initializer, instance stays null and lambdaFactory$
        // returns null unless that method is replaced as well.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "73519b1e8dbb5a81b00896f89216e9fd", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "73519b1e8dbb5a81b00896f89216e9fd", new Class[0], Void.TYPE);
        } else {
            instance = new TimeZoneGetter();
        }
    }

    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3b434cc104a672c79b50a642baee3126", new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3b434cc104a672c79b50a642baee3126", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35515e7daed482efead2e41a48ed7668", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35515e7daed482efead2e41a48ed7668", new Class[0], Object.class);
        }
        // Takes no arguments, and each call repeats the lookup.
        return FingerprintManager.timeZone();
    }
}
