/*
 * Makes BindPhoneActivity.isCompletedWithValueTwoPublic available as an RxJava Func1 over
 * rx.Notification values. The static block creates the one instance, getInstance returns it, and
 * call forwards each notification. The static block, getInstance and call each consult PatchProxy
 * under their own key first, and when a redirect exists accessDispatch replaces the plain body.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless function that forwards each value to BindPhoneActivity.isCompletedWithValueTwoPublic. It has no fields,
 * so one shared instance serves every caller.
 */
public final class IsNextTrueFunc implements rx.functions.Func1 {
    /**
     * Used by every PatchProxy call below and never assigned in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public IsNextTrueFunc() {

    }
    /**
     * Declared after the constructor, but without an initializer, so the value the static block
     * assigns is not overwritten afterwards.
     */
    private static IsNextTrueFunc instance;

    static {
        // The instance is created only on the else branch; a redirect reported at class load
        // leaves it unassigned.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5de1551347a27a503cac2aa5588fb973", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5de1551347a27a503cac2aa5588fb973", new Class[0], void.class);
        } else {
            instance = new IsNextTrueFunc();
        }
    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ec38dd183cde13d7cd805c95a6a19b64", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ec38dd183cde13d7cd805c95a6a19b64", new Class[0], rx.functions.Func1.class);
        }
        // Returns one shared object; call reads no fields, so sharing it between callers is fine.
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object notification) {
        // The argument must be an rx.Notification, or the cast throws ClassCastException before mapFlowFive
        // runs.
        return PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "16b47f880cb21f25beddd4a09da05624", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "16b47f880cb21f25beddd4a09da05624", new Class[]{Object.class}, Object.class) : BindPhoneActivity.isCompletedWithValueTwoPublic((rx.Notification) notification);
    }
}
