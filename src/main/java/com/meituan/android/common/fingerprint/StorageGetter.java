package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures no state, so one shared instance serves every caller.
 */
public final class StorageGetter implements InfoGetter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static StorageGetter instance;

    static {
        // If a replacement runs for this initializer, instance is never assigned and
        // lambdaFactory$ returns null unless it is replaced too.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2e7a80a8300c3e0bde98f0811fb315e0", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2e7a80a8300c3e0bde98f0811fb315e0", new Class[0], Void.TYPE);
        } else {
            instance = new StorageGetter();
        }
    }

    public static InfoGetter lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4896bcc50e923903967c47c5e844a213", new Class[0], InfoGetter.class)) {
            return (InfoGetter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4896bcc50e923903967c47c5e844a213", new Class[0], InfoGetter.class);
        }
        return instance;
    }

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d9d3351cf96ea791f06fdc552dad95b", new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d9d3351cf96ea791f06fdc552dad95b", new Class[0], Object.class);
        }
        // This getter itself stores no result; each call reads through FingerprintManager again.
        return FingerprintManager.storage();
    }
}
