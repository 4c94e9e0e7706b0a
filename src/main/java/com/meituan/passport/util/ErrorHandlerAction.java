/*
 * Provides one shared rx Action1 that treats each value it receives as a Throwable and hands it to
 * RxOperators.handleError. The instance is built once in the static initializer and returned by
 * getInstance. Every method first asks PatchProxy.isSupport whether PatchProxy.accessDispatch
 * should take the call, and runs its own body only when it should not.
 */
package com.meituan.passport.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorHandlerAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in the static block's non-dispatch branch, so if that branch is skipped getInstance
     * returns null unless it is dispatched too.
     */
    private static ErrorHandlerAction instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6ef230720ad6720b2e8bef2bf9a16221", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6ef230720ad6720b2e8bef2bf9a16221", new Class[0], Void.TYPE);
        } else {
            instance = new ErrorHandlerAction();
        }
    }

    public static rx.functions.Action1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9b4c4cdfeee359397ed1670ec51f5261", 4611686018427387904L, new Class[0], rx.functions.Action1.class)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9b4c4cdfeee359397ed1670ec51f5261", new Class[0], rx.functions.Action1.class);
        }
        return instance;
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "dbb2d714addc256a490380ab833266af", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "dbb2d714addc256a490380ab833266af", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A value that is not a Throwable makes this cast throw ClassCastException, while null
            // passes the cast unchanged.
            RxOperators.handleError((Throwable) obj);
        }
    }
}
