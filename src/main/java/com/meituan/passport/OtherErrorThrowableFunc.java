package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless function with the same body as BindErrorThrowableFunc: it returns getThrowable() of the
 * incoming rx.Notification, here for the code request's other (not bind) errors. It is kept as its
 * own class so each can be patched separately.
 */
public final class OtherErrorThrowableFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static OtherErrorThrowableFunc instance;

    static {
        // If a patch takes over class initialisation, instance is never assigned, and getInstance
        // returns null unless it is patched too.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9444e492cec7cf991377919efdd18184", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9444e492cec7cf991377919efdd18184", new Class[0], void.class);
        } else {
            instance = new OtherErrorThrowableFunc();
        }
    }


    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f3899cb40fa93506e73a58a567cd7d3b", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f3899cb40fa93506e73a58a567cd7d3b", new Class[0], rx.functions.Func1.class);
        }
        return instance;
    }

    public OtherErrorThrowableFunc() {

    }

    @Override // rx.functions.Func1
    public Object call(Object notification) {
        // A value that is not an rx.Notification throws ClassCastException. A null value throws
        // NullPointerException at the getThrowable() call.
        return PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "42a1cea8b64b8879623f97c05eea006d", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "42a1cea8b64b8879623f97c05eea006d", new Class[]{Object.class}, Object.class) : ((rx.Notification) notification).getThrowable();
    }
}
