/*
 * Serves as an RxJava Func1 that extracts the Throwable carried by an rx.Notification, without
 * calling any BindPhoneActivity method. The static block builds the shared instance and
 * getInstance returns it. The static block, getInstance and call each hand off to
 * PatchProxy.accessDispatch when PatchProxy.isSupport reports a hot patch.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubscriptionValueGetter implements rx.functions.Func1 {
    // Set by Robust when a hot patch for this class is loaded.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Remains null if a patch takes over the static block, and an unpatched getInstance then
     * returns null.
     */
    private static SubscriptionValueGetter INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6043fb31cd6f59b0c438b23a1b4a1359",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "6043fb31cd6f59b0c438b23a1b4a1359", new Class[0], void.class);
        } else {
            INSTANCE = new SubscriptionValueGetter();
        }
    }

    public static rx.functions.Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2f4b1c6089798ed1638706b1eb13fa4b",
                4611686018427387904L, new Class[0], rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "2f4b1c6089798ed1638706b1eb13fa4b", new Class[0], rx.functions.Func1.class) : INSTANCE;
    }

    /**
     * Only an error notification carries a Throwable, so onNext and onCompleted notifications map
     * to null. An input that is not rx.Notification throws ClassCastException.
     */
    @Override
    public Object call(Object pair) {
        // Null passes the cast but throws NullPointerException on the getThrowable() call.
        return PatchProxy.isSupport(new Object[]{pair}, this, changeQuickRedirect, false,
                "fdbd6257ec0f0d38ce8fc1a6f67379e0", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{pair}, this, changeQuickRedirect, false,
                "fdbd6257ec0f0d38ce8fc1a6f67379e0", new Class[]{Object.class}, Object.class)
                : ((rx.Notification) pair).getThrowable();
    }
}
