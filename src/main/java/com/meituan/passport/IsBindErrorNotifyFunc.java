/*
 * Turns BindPhoneActivity.isBindErrorNotifyPublic into an RxJava Func1 over rx.Notification
 * values. One instance is made in the static block and returned by getInstance, and call forwards
 * each value to the helper. The static block, getInstance and call each consult PatchProxy under
 * their own key first, and when a redirect exists accessDispatch's result is used instead of the
 * plain body.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless function that forwards each value to BindPhoneActivity.isBindErrorNotifyPublic. It has no fields,
 * so one shared instance serves every caller.
 */
public final class IsBindErrorNotifyFunc implements rx.functions.Func1 {
    /**
     * Given to every PatchProxy check here and never set by this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static IsBindErrorNotifyFunc instance;

    static {
        // The instance is created only on the else branch; a redirect reported while the class
        // loads leaves the field unassigned.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "503bbf2dced0de2f50e20e32bd2a0946", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "503bbf2dced0de2f50e20e32bd2a0946", new Class[0], void.class);
        } else {
            instance = new IsBindErrorNotifyFunc();
        }
    }

    public IsBindErrorNotifyFunc() {

    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "82985615d4d9f7858bd3114dbdeedb7e", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "82985615d4d9f7858bd3114dbdeedb7e", new Class[0], rx.functions.Func1.class);
        }
        // The same object goes to every caller, which works because call uses no fields.
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object notification) {
        // The argument must be an rx.Notification, or the cast throws ClassCastException before mapFlowTwo
        // runs.
        return PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "02e94cf28fa6a0bbd3625dd0dc8c34ee", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "02e94cf28fa6a0bbd3625dd0dc8c34ee", new Class[]{Object.class}, Object.class) : BindPhoneActivity.isBindErrorNotifyPublic((rx.Notification) notification);
    }
}
