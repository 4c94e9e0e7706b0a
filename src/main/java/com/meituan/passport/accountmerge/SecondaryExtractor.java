/*
 * Returns the Throwable of each rx.Notification through a single instance created when the class
 * loads, and onNext and onCompleted notifications yield null. getInstance and call each ask
 * PatchProxy first and return its dispatched value when a redirect matches, and otherwise they run
 * the plain body.
 */
package com.meituan.passport.accountmerge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Has the same body as PrimaryExtractor but its own changeQuickRedirect, so a patch on one class leaves
 * the other unchanged.
 */
public final class SecondaryExtractor implements rx.functions.Func1 {
    /**
     * Separate from PrimaryExtractor's field, so setting it reroutes only this class's three code
     * paths.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Made once at class load and shared; the mapper carries no per-call state.
     */
    private static final SecondaryExtractor INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f8057f00e3a107a85e5bcaaf4c3e260e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f8057f00e3a107a85e5bcaaf4c3e260e", new Class[0], Void.TYPE);
            // Java requires a static final field to be assigned on every path, so this branch
            // stores null.
            INSTANCE = null;
        } else {
            INSTANCE = new SecondaryExtractor();
        }
    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f95905356bd183a2ad51cc0b696254fc", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f95905356bd183a2ad51cc0b696254fc", new Class[0], rx.functions.Func1.class);
        }
        // Returns the same object on each call when no redirect applies.
        return INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "58d93043cfb4f3b9cb5f959d5c0b951d", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "58d93043cfb4f3b9cb5f959d5c0b951d", new Class[]{Object.class}, Object.class);
        }
        // A null item throws NullPointerException. A non-rx.Notification item throws
        // ClassCastException.
        return ((rx.Notification) obj).getThrowable();
    }
}
