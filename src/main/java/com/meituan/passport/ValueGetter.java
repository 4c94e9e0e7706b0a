/*
 * Maps each rx.Notification in a stream to the Throwable it carries, as one shared RxJava Func1.
 * The static initializer creates the single instance and getInstance returns it; call reads no
 * instance fields. Every method first asks PatchProxy whether a patch replaces it and, if so,
 * returns the patched result.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless mapper reached through one shared instance; its result is whatever getThrowable()
 * returns on the item.
 */
public final class ValueGetter implements rx.functions.Func1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in the static initializer; a patched initializer leaves it null, and an unpatched
     * getInstance then returns null.
     */
    private static ValueGetter instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4c7e389dba2c48660e9def727cbfed36", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4c7e389dba2c48660e9def727cbfed36", new Class[0], Void.TYPE);
        } else {
            instance = new ValueGetter();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "01edfe18a91883e61f1112839d29d5ec", 4611686018427387904L, new Class[0], rx.functions.Func1.class) ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "01edfe18a91883e61f1112839d29d5ec", new Class[0], rx.functions.Func1.class) : instance;
    }

    /**
     * getThrowable() returns null for notifications that carry no error, such as onNext items, so
     * those items map to null.
     */
    @Override
    public Object call(Object obj) {
        // A null item passes the cast and then throws NullPointerException at the getThrowable()
        // call.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "c90aa790639fe919f5d9a61083938b22", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "c90aa790639fe919f5d9a61083938b22", new Class[]{Object.class}, Object.class) : ((rx.Notification) obj).getThrowable();
    }
}
