package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless function that returns getThrowable() of the incoming rx.Notification; BindPhoneActivity
 * maps the bind-error notifications of a code request through it. It has no fields, so one shared
 * instance is enough.
 */
public final class BindErrorThrowableFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static BindErrorThrowableFunc instance;

    static {
        // If a patch takes over class initialisation, instance is never assigned, and getInstance
        // returns null unless it is patched too.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d547103e8284623fd63f61e390f8e955", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d547103e8284623fd63f61e390f8e955", new Class[0], void.class);
        } else {
            instance = new BindErrorThrowableFunc();
        }
    }

    public BindErrorThrowableFunc() {

    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6678caf86a72610c1d70588ecbd51c79", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6678caf86a72610c1d70588ecbd51c79", new Class[0], rx.functions.Func1.class);
        }
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object notification) {
        // A value that is not an rx.Notification throws ClassCastException. A null value throws
        // NullPointerException at the getThrowable() call.
        return PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "545bbf1f20dd53cd7f3da8c779760ce4", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "545bbf1f20dd53cd7f3da8c779760ce4", new Class[]{Object.class}, Object.class) : ((rx.Notification) notification).getThrowable();
    }
}
