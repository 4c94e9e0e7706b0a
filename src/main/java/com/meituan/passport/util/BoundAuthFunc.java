/*
 * Wraps PassportRequests.shareLogin as an Rx two-argument callback bound to one string key fixed
 * at construction. The of factory returns a new instance unless PatchProxy dispatches it, and call
 * runs the same PatchProxy check before forwarding.
 */
package com.meituan.passport.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures a key so the two-argument callback can call shareLogin with that key placed ahead of
 * the two values supplied at call time.
 */
public final class BoundAuthFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set once, so every call on one instance sends the same key.
     */
    private final String key;

    public BoundAuthFunc(String str) {
        this.key = str;
    }

    public static rx.functions.Func2 of(String str) {
        return PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, "5100f550983dd4c3cb5e9ab570d3675b", 4611686018427387904L, new Class[]{String.class}, rx.functions.Func2.class) ? (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, "5100f550983dd4c3cb5e9ab570d3675b", new Class[]{String.class}, rx.functions.Func2.class) : new BoundAuthFunc(str);
    }

    @Override // rx.functions.Func2
    public Object call(Object fingerprint, Object uuid) {
        // A non-String call argument throws ClassCastException at the cast, and a null one reaches
        // shareLogin as null.
        return PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "1dff118f82add7b1e426872e5afa8ecb", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "1dff118f82add7b1e426872e5afa8ecb", new Class[]{Object.class, Object.class}, Object.class) : PassportRequests.shareLogin(this.key, (String) fingerprint, (String) uuid);
    }
}
