/*
 * An Rx two-argument function that binds an AccountManager. On call(), it casts its arguments to
 * String and forwards them, with the account store, to TicketPresenter.riskCheck, returning that
 * Observable as an Object. TicketPresenter.start() wraps one of these in RxOperators.withSession.
 */
package com.meituan.passport.action;

import com.meituan.passport.AccountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class TicketRiskFunc implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Account store whose user token riskCheckRequest sends. It is fixed at construction.
     */
    private final AccountManager store;

    public TicketRiskFunc(AccountManager accountManager) {
        this.store = accountManager;
    }

    public static Func2 create(AccountManager accountManager) {
        return !PatchProxy.isSupport(new Object[]{accountManager}, null, changeQuickRedirect, true, "a90ad906f717f7176659afa4730debbf", 4611686018427387904L, new Class[]{AccountManager.class}, Func2.class) ? new TicketRiskFunc(accountManager) : (Func2) PatchProxy.accessDispatch(new Object[]{accountManager}, null, changeQuickRedirect, true, "a90ad906f717f7176659afa4730debbf", new Class[]{AccountManager.class}, Func2.class);
    }

    @Override
    public Object call(Object fingerprint, Object uuid) {
        // Arguments that are not Strings fail the casts with a ClassCastException. When
        // PatchProxy.isSupport answers true, the dispatched result is returned as it is.
        return !PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "42be21a487c30739b84606b07737d0a9", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? TicketPresenter.riskCheck(this.store, (String) fingerprint, (String) uuid) : PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "42be21a487c30739b84606b07737d0a9", new Class[]{Object.class, Object.class}, Object.class);
    }
}
