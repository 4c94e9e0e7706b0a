package com.meituan.passport.util;

import com.meituan.passport.AccountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures an AccountManager and four strings for rebindMobile, the longest argument list among
 * these callbacks.
 */
public final class ClientArgsFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AccountManager client;
    private final String mobile;
    private final String requestCode;
    private final String responseCode;
    private final String ticket;

    public ClientArgsFunc(AccountManager accountManager, String mobile, String requestCode, String responseCode, String ticket) {
        this.client = accountManager;
        this.mobile = mobile;
        this.requestCode = requestCode;
        this.responseCode = responseCode;
        this.ticket = ticket;
    }

    public static rx.functions.Func2 of(AccountManager accountManager, String mobile, String requestCode, String responseCode, String ticket) {
        return PatchProxy.isSupport(new Object[]{accountManager, mobile, requestCode, responseCode, ticket}, null, changeQuickRedirect, true, "9af5778845898efc6909562ee88a18a9", 4611686018427387904L, new Class[]{AccountManager.class, String.class, String.class, String.class, String.class}, rx.functions.Func2.class) ? (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{accountManager, mobile, requestCode, responseCode, ticket}, null, changeQuickRedirect, true, "9af5778845898efc6909562ee88a18a9", new Class[]{AccountManager.class, String.class, String.class, String.class, String.class}, rx.functions.Func2.class) : new ClientArgsFunc(accountManager, mobile, requestCode, responseCode, ticket);
    }

    @Override // rx.functions.Func2
    public Object call(Object fingerprint, Object uuid) {
        // rebindMobile gets the client, the four captured strings in constructor order, then fingerprint
        // and uuid cast to String. Because the four strings share a type, order mistakes compile;
        // non-String call arguments throw ClassCastException.
        return PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "635c3d58f32457f4b6436f45ea43f8cc", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "635c3d58f32457f4b6436f45ea43f8cc", new Class[]{Object.class, Object.class}, Object.class) : PassportRequests.rebindMobile(this.client, this.mobile, this.requestCode, this.responseCode, this.ticket, (String) fingerprint, (String) uuid);
    }
}
