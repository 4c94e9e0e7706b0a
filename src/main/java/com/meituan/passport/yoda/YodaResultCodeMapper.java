/*
 * Unwraps rx.Notification items so a stream of notifications can carry plain values again.
 * getInstance() returns the object the static initializer created, and since that object has no
 * instance fields, reusing it across streams carries no state from one call to the next. For a
 * notification that is not onNext, getValue yields null.
 */
package com.meituan.passport.yoda;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A stateless mapping step, shared through one instance, that emits the value of each
 * rx.Notification input.
 */
public final class YodaResultCodeMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the static initializer's local branch; if PatchProxy takes the other
     * branch, the field keeps its default null.
     */
    private static YodaResultCodeMapper INSTANCE;

    static {
        // Runs once when the class is loaded, before any getInstance() call can read INSTANCE.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7e50e864ce53db70c654676cc635ed71", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7e50e864ce53db70c654676cc635ed71", new Class[0], void.class);
        } else {
            INSTANCE = new YodaResultCodeMapper();
        }
    }

    public static rx.functions.Func1 getInstance() {
        Object[] objArr = new Object[0];
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7a1f2b706b8a1a95710ce403fd29e518", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7a1f2b706b8a1a95710ce403fd29e518", new Class[0], rx.functions.Func1.class) : INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        Object[] objArr = {obj};
        // Null input throws NullPointerException and other types throw ClassCastException. The
        // value is passed on without conversion.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cbd915886d74cc558503f15c6bf44674", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cbd915886d74cc558503f15c6bf44674", new Class[]{Object.class}, Object.class) : ((rx.Notification) obj).getValue();
    }
}
