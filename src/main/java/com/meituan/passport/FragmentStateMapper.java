/*
 * Exposes ResetPasswordFragment.isPassportError as one shared RxJava Func1, applied to each
 * rx.Notification in a stream. The static initializer creates the sole instance and getInstance
 * hands it out. call reads no instance state, so every caller shares that one object. Each entry
 * point, the initializer included, checks PatchProxy first and runs the patched version when one
 * exists.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shared stateless mapper reached through one instance; call forwards each item to
 * ResetPasswordFragment.isPassportError.
 */
public final class FragmentStateMapper implements rx.functions.Func1 {

    /**
     * Static patch hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only by the static initializer and returned by getInstance.
     */
    private static FragmentStateMapper instance;

    static {
        // If a patch takes over class initialisation, the else branch is skipped and instance
        // stays null, so an unpatched getInstance then returns null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9fd16d715c8ee036d8f0558fd57d4297", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9fd16d715c8ee036d8f0558fd57d4297", new Class[0], Void.TYPE);
        } else {
            instance = new FragmentStateMapper();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a90f75dc6b8b5b2dd776398760af3ec4", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a90f75dc6b8b5b2dd776398760af3ec4", new Class[0], rx.functions.Func1.class) : instance;
    }

    @Override
    public Object call(Object obj) {
        // An item that is not an rx.Notification throws ClassCastException; a null item passes the
        // cast and reaches isPassportError.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "3982ddd0cb1b31c5d3a64e03af24811f", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "3982ddd0cb1b31c5d3a64e03af24811f", new Class[]{Object.class}, Object.class) : ResetPasswordFragment.isPassportError((rx.Notification) obj);
    }
}
