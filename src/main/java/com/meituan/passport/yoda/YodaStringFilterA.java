/*
 * Maps each String through the static YodaConfirmFragment.parseCallbackUrl and emits that call's
 * result. Because the call needs no fragment instance, the class keeps a single object for every
 * caller, created in the static initializer and returned by getInstance().
 */
package com.meituan.passport.yoda;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class YodaStringFilterA implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Left at its default null if the static initializer takes the dispatched branch, in which
     * case the local branch of getInstance() returns null.
     */
    private static YodaStringFilterA INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "82fab6e0803b7d6deda3895113a0e684", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "82fab6e0803b7d6deda3895113a0e684", new Class[0], void.class);
        } else {
            INSTANCE = new YodaStringFilterA();
        }
    }

    public static rx.functions.Func1 getInstance() {
        Object[] objArr = new Object[0];
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "1e003757bbc3fa16b9fcc0e23d9c3547", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "1e003757bbc3fa16b9fcc0e23d9c3547", new Class[0], rx.functions.Func1.class) : INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        Object[] objArr = {obj};
        // The input is cast to String before the static call; other types throw
        // ClassCastException, and null is passed through to parseCallbackUrl.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7cf985322e6dcad8e2a1766442d3bf64", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7cf985322e6dcad8e2a1766442d3bf64", new Class[]{Object.class}, Object.class) : YodaConfirmFragment.parseCallbackUrl((String) obj);
    }
}
