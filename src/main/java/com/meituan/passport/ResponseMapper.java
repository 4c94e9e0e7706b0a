/*
 * Maps each stream item to whatever AccountManager.mapResponse returns for it, through one
 * instance created in the static initializer. The initializer, getInstance and call each ask
 * PatchProxy.isSupport first. When the answer is true, they take accessDispatch's outcome instead.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Shared mapper that passes each notification to the account manager.
 */
public final class ResponseMapper implements Func1 {
    /**
     * Static hook shared by every PatchProxy check in this class. It is never set here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static ResponseMapper INSTANCE;

    static {
        // INSTANCE is assigned only when this check is false. Otherwise it remains null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "873a4db16593666d0389a08d57757617", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "873a4db16593666d0389a08d57757617", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ResponseMapper();
        }
    }

    public static Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b10d90b95108250c8f5e133f3fb2f96e", 4611686018427387904L, new Class[0], Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b10d90b95108250c8f5e133f3fb2f96e", new Class[0], Func1.class);
        }
        // The same object is returned to every caller, since call keeps no per-instance state.
        return INSTANCE;
    }

    @Override
    public Object call(Object notification) {
        if (PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "519d9715db786b7840758b28bf29d48d", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "519d9715db786b7840758b28bf29d48d", new Class[]{Object.class}, Object.class);
        }
        // A non-null item that is not an rx.c_2 throws ClassCastException here. A null item
        // reaches mapResponse as null.
        return AccountManager.mapResponse((rx.c_2) notification);
    }
}
