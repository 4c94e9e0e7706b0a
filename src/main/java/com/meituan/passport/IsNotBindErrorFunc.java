/*
 * Exposes BindPhoneActivity.isNotBindErrorPublic as an RxJava Func1 over rx.Notification values.
 * The one instance is built in the static block and returned by getInstance, while call forwards
 * each value to the helper. The static block, getInstance and call each ask PatchProxy for a
 * redirect under their own key and defer to accessDispatch when one exists.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless function that forwards each value to BindPhoneActivity.isNotBindErrorPublic. It has no fields,
 * so one shared instance serves every caller.
 */
public final class IsNotBindErrorFunc implements rx.functions.Func1 {
    /**
     * Given to all PatchProxy calls in this class; nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public IsNotBindErrorFunc() {

    }
    /**
     * Has no initializer, so declaring it after the constructor does not undo the assignment made
     * in the static block.
     */
    private static IsNotBindErrorFunc instance;

    static {
        // The else branch is the only place the instance is built, so a redirect reported at class
        // load leaves it unassigned.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ceecb547153bbd4161c09cd22cae636b", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ceecb547153bbd4161c09cd22cae636b", new Class[0], void.class);
        } else {
            instance = new IsNotBindErrorFunc();
        }
    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "690b5fa4572b55993b987426a4abef50", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "690b5fa4572b55993b987426a4abef50", new Class[0], rx.functions.Func1.class);
        }
        // Every caller shares this object, which works because the function keeps no state.
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object notification) {
        // The argument must be an rx.Notification, or the cast throws ClassCastException before
        // mapFlowThree runs.
        return PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "ec09b907a5c166c8ccee698cc1afcdc9", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "ec09b907a5c166c8ccee698cc1afcdc9", new Class[]{Object.class}, Object.class) : BindPhoneActivity.isNotBindErrorPublic((rx.Notification) notification);
    }
}
