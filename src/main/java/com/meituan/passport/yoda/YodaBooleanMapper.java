package com.meituan.passport.yoda;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A stateless mapping step, shared through one instance, that turns each notification into whether
 * it carries a value (isOnNext).
 */
public final class YodaBooleanMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static YodaBooleanMapper INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f28d4ecbb2865907507673c8ef4be68b", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f28d4ecbb2865907507673c8ef4be68b", new Class[0], void.class);
        } else {
            // If a patch claims this initializer, INSTANCE stays null. getInstance then returns
            // null unless it is patched too.
            INSTANCE = new YodaBooleanMapper();
        }
    }

    public static rx.functions.Func1 getInstance() {
        Object[] objArr = new Object[0];
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a3c765eabaabe761f2f09f89091ca59b", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a3c765eabaabe761f2f09f89091ca59b", new Class[0], rx.functions.Func1.class) : INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        Object[] objArr = {obj};
        // Input must be an rx.Notification. Null throws NullPointerException at the isOnNext() call, and any other
        // type throws ClassCastException.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "86a4a4daeada36a1cb0f3f6a373c3bd6", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "86a4a4daeada36a1cb0f3f6a373c3bd6", new Class[]{Object.class}, Object.class) : Boolean.valueOf(((rx.Notification) obj).isOnNext());
    }
}
