/*
 * Implements SessionTask's SessionFactory so that createObservable turns a join key and a union id
 * into a login request for one captured AccountInfo, through PassportRequests.buildLoginRequest.
 * The static of method builds a new factory on each call unless PatchProxy dispatches it.
 * createObservable runs the same check before building the request.
 */
package com.meituan.passport.util;

import com.meituan.passport.task.handler.SessionTask.SessionFactory;
import com.meituan.passport.input.AccountInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountSessionFactory implements SessionFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountInfo service;

    public AccountSessionFactory(AccountInfo accountInfo) {
        this.service = accountInfo;
    }

    public static SessionFactory of(AccountInfo accountInfo) {
        return PatchProxy.isSupport(new Object[]{accountInfo}, null, changeQuickRedirect, true, "de946ed85541ffe06ac53c6344dac9f4", 4611686018427387904L, new Class[]{AccountInfo.class}, SessionFactory.class) ? (SessionFactory) PatchProxy.accessDispatch(new Object[]{accountInfo}, null, changeQuickRedirect, true, "de946ed85541ffe06ac53c6344dac9f4", new Class[]{AccountInfo.class}, SessionFactory.class) : new AccountSessionFactory(accountInfo);
    }

    @Override // com.meituan.passport.task.handler.SessionTask.SessionFactory
    public rx.Observable createObservable(String joinKey, String unionId) {
        // joinKey and unionId go to buildLoginRequest in that order, after the account, with no
        // cast because both are already String. Each call invokes buildLoginRequest again, and
        // nothing is cached here.
        return PatchProxy.isSupport(new Object[]{joinKey, unionId}, this, changeQuickRedirect, false, "365bd3dd3c299626da5e3f49ea8970c4", 4611686018427387904L, new Class[]{String.class, String.class}, rx.Observable.class) ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{joinKey, unionId}, this, changeQuickRedirect, false, "365bd3dd3c299626da5e3f49ea8970c4", new Class[]{String.class, String.class}, rx.Observable.class) : PassportRequests.buildLoginRequest(this.service, joinKey, unionId);
    }
}
