/*
 * An Rx two-argument function that binds a LoginController and an AccountManager. On call(), it
 * passes both, with its two arguments cast to String, to LoginController's static riskCheck and
 * returns whatever that yields. Like the factory, call() first checks PatchProxy.isSupport and
 * returns PatchProxy.accessDispatch's result when the check answers true.
 */
package com.meituan.passport.action;

import com.meituan.passport.AccountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class RiskCheckFunc implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginController host;
    /**
     * Account store passed unchanged to riskCheck alongside the controller.
     */
    private final AccountManager session;

    public RiskCheckFunc(LoginController loginController, AccountManager accountManager) {
        this.host = loginController;
        this.session = accountManager;
    }

    public static Func2 create(LoginController loginController, AccountManager accountManager) {
        return !PatchProxy.isSupport(new Object[]{loginController, accountManager}, null, changeQuickRedirect, true, "333d028f7007a068e5f44140ffc2563b", 4611686018427387904L, new Class[]{LoginController.class, AccountManager.class}, Func2.class) ? new RiskCheckFunc(loginController, accountManager) : (Func2) PatchProxy.accessDispatch(new Object[]{loginController, accountManager}, null, changeQuickRedirect, true, "333d028f7007a068e5f44140ffc2563b", new Class[]{LoginController.class, AccountManager.class}, Func2.class);
    }

    @Override
    public Object call(Object obj, Object obj2) {
        // Both arguments must be Strings or null. Anything else fails the casts with a
        // ClassCastException before riskCheck runs.
        return !PatchProxy.isSupport(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "7a8f4d6d3c203837378e4bd0684983dd", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? LoginController.riskCheck(this.host, this.session, (String) obj, (String) obj2) : PatchProxy.accessDispatch(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "7a8f4d6d3c203837378e4bd0684983dd", new Class[]{Object.class, Object.class}, Object.class);
    }
}
