/*
 * Pulls the payload out of each rx.Notification and returns it as a plain Object. It uses a single
 * mapper built at class load and returned by getInstance. Error and completion notifications carry
 * no value, so getValue yields null for them, and an empty payload and a non-onNext notification
 * look the same downstream.
 */
package com.meituan.passport.accountmerge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless mapper kept as one shared instance. It returns whatever getValue() gives for each item.
 */
public final class ValueExtractor implements rx.functions.Func1 {
    /**
     * Static, so one assignment reroutes the initializer, getInstance and call together.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the single shared mapper; without instance fields, any number of streams can use it at
     * once.
     */
    private static final ValueExtractor INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4af5d068a97f670cce35ba9c61aa7dd0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4af5d068a97f670cce35ba9c61aa7dd0", new Class[0], Void.TYPE);
            // Because INSTANCE is final, Java needs an assignment here as well, and this branch
            // gives null.
            INSTANCE = null;
        } else {
            INSTANCE = new ValueExtractor();
        }
    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cfbb135cbe4e08744e141a06fd65252b", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cfbb135cbe4e08744e141a06fd65252b", new Class[0], rx.functions.Func1.class);
        }
        // Hands back the one instance built in the static initializer when no redirect applies.
        return INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "2bdaa4c114d4d8f3c0c275b4d5b3e80b", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "2bdaa4c114d4d8f3c0c275b4d5b3e80b", new Class[]{Object.class}, Object.class);
        }
        // A null item throws NullPointerException. A non-rx.Notification item throws
        // ClassCastException.
        return ((rx.Notification) obj).getValue();
    }
}
