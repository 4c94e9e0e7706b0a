/*
 * Installed by LoginAction.start inside RxOperators.withSession. It forwards the two values it is
 * called with, cast to String, to LoginAction.callLoginV7Short for the action captured at
 * construction, and returns the observable that method builds as an Object. Unlike LoginQuadFunc,
 * it holds no state beyond the action. create and call defer to PatchProxy first when a redirect
 * is registered.
 */
package com.meituan.passport.action;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

/**
 * Func2 that turns the session fingerprint and uuid into the short loginv7 request, with joinKey and
 * unionId sent empty.
 */
public final class LoginPairFunc implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginAction action;

    public LoginPairFunc(LoginAction action) {
        this.action = action;
    }

    public static Func2 create(LoginAction action) {
        return PatchProxy.isSupport(new Object[] { action }, (Object) null, changeQuickRedirect, true, "4da898d67344377be07ebac1be84a9f1", 4611686018427387904L, new Class[] { LoginAction.class }, Func2.class) ? (Func2) PatchProxy.accessDispatch(new Object[] { action }, (Object) null, changeQuickRedirect, true, "4da898d67344377be07ebac1be84a9f1", new Class[] { LoginAction.class }, Func2.class) : new LoginPairFunc(action);
    }

    @Override
    public Object call(Object fingerprint, Object uuid) {
        return PatchProxy.isSupport(new Object[] { fingerprint, uuid }, this, changeQuickRedirect, false, "153ef1586e5c366db9a6bba072cd78ff", 4611686018427387904L, new Class[] { Object.class, Object.class }, Object.class) ? (Object) PatchProxy.accessDispatch(new Object[] { fingerprint, uuid }, this, changeQuickRedirect, false, "153ef1586e5c366db9a6bba072cd78ff", new Class[] { Object.class, Object.class }, Object.class) : LoginAction.callLoginV7Short(this.action, (String) fingerprint, (String) uuid);
    }
}
