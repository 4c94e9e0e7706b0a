/*
 * Exposes BindPhoneActivity.alwaysFalseNotificationPublic as an RxJava Func1 over rx.Notification
 * values. The static block creates the one instance, getInstance returns it, and call forwards
 * each value. The static block, getInstance and call each ask PatchProxy for a redirect under
 * their own key before running their plain body, and use accessDispatch's result when one exists.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless function that forwards each value to BindPhoneActivity.alwaysFalseNotificationPublic. It has no fields,
 * so one shared instance serves every caller.
 */
public final class AlwaysFalseNotificationFunc implements rx.functions.Func1 {
    /**
     * Read by every PatchProxy call below and never assigned in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Declared before the instance field, but that does not matter: the field has no initializer,
     * so nothing resets it after the static block assigns it.
     */
    public AlwaysFalseNotificationFunc() {

    }
    private static AlwaysFalseNotificationFunc instance;

    static {
        // Only the else branch creates the instance; if a redirect is reported at class load, the
        // field stays unassigned.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "866336aaecc8a7f74579284e22e382dc", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "866336aaecc8a7f74579284e22e382dc", new Class[0], void.class);
        } else {
            instance = new AlwaysFalseNotificationFunc();
        }
    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f738fc06840b582f2ade852f76a2fdd4", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f738fc06840b582f2ade852f76a2fdd4", new Class[0], rx.functions.Func1.class);
        }
        // Every caller gets this same object; sharing it is possible because call reads no fields.
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object notification) {
        // The argument must be an rx.Notification, or the cast throws ClassCastException before mapFlowOne
        // runs.
        return PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "3ff2b36abcc15ab4fff29345cdf78517", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "3ff2b36abcc15ab4fff29345cdf78517", new Class[]{Object.class}, Object.class) : BindPhoneActivity.alwaysFalseNotificationPublic((rx.Notification) notification);
    }
}
