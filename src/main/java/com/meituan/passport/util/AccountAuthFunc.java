/*
 * Adapts PassportRequests.buildLoginRequest to the Rx two-argument callback shape. The of method
 * builds an instance around one AccountInfo, and call casts its two arguments to String and
 * forwards them after that account. Each of these two methods first checks PatchProxy and returns
 * the dispatched value instead of running its body when the check passes.
 */
package com.meituan.passport.util;

import com.meituan.passport.input.AccountInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds an AccountInfo so the two-argument callback can call buildLoginRequest with it as the
 * first argument.
 */
public final class AccountAuthFunc implements rx.functions.Func2 {
    /**
     * Static and shared by every instance. Both PatchProxy checks in this class read it, and
     * nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountInfo service;

    public AccountAuthFunc(AccountInfo accountInfo) {
        this.service = accountInfo;
    }

    public static rx.functions.Func2 of(AccountInfo accountInfo) {
        return PatchProxy.isSupport(new Object[]{accountInfo}, null, changeQuickRedirect, true, "7d9112b6f0db4f86bd1b185035072d4a", 4611686018427387904L, new Class[]{AccountInfo.class}, rx.functions.Func2.class) ? (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{accountInfo}, null, changeQuickRedirect, true, "7d9112b6f0db4f86bd1b185035072d4a", new Class[]{AccountInfo.class}, rx.functions.Func2.class) : new AccountAuthFunc(accountInfo);
    }

    @Override // rx.functions.Func2
    public Object call(Object fingerprint, Object uuid) {
        // buildLoginRequest is called here with the same argument types
        // AccountSessionFactory.createObservable uses, where the result is returned as an
        // rx.Observable. A null argument passes the cast, and any non-String argument throws
        // ClassCastException.
        return PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "ec59419d0dbf7c604be3df88f235fc8b", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "ec59419d0dbf7c604be3df88f235fc8b", new Class[]{Object.class, Object.class}, Object.class) : PassportRequests.buildLoginRequest(this.service, (String) fingerprint, (String) uuid);
    }
}
