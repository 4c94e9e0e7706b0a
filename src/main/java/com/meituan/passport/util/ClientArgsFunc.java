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
    private final String first;
    private final String second;
    private final String third;
    private final String fourth;

    public ClientArgsFunc(AccountManager accountManager, String str, String str2, String str3, String str4) {
        this.client = accountManager;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.fourth = str4;
    }

    public static rx.functions.Func2 of(AccountManager accountManager, String str, String str2, String str3, String str4) {
        return PatchProxy.isSupport(new Object[]{accountManager, str, str2, str3, str4}, null, changeQuickRedirect, true, "9af5778845898efc6909562ee88a18a9", 4611686018427387904L, new Class[]{AccountManager.class, String.class, String.class, String.class, String.class}, rx.functions.Func2.class) ? (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{accountManager, str, str2, str3, str4}, null, changeQuickRedirect, true, "9af5778845898efc6909562ee88a18a9", new Class[]{AccountManager.class, String.class, String.class, String.class, String.class}, rx.functions.Func2.class) : new ClientArgsFunc(accountManager, str, str2, str3, str4);
    }

    @Override // rx.functions.Func2
    public Object call(Object fingerprint, Object uuid) {
        // rebindMobile gets the client, the four captured strings in constructor order, then fingerprint
        // and uuid cast to String. Because the four strings share a type, order mistakes compile;
        // non-String call arguments throw ClassCastException.
        return PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "635c3d58f32457f4b6436f45ea43f8cc", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "635c3d58f32457f4b6436f45ea43f8cc", new Class[]{Object.class, Object.class}, Object.class) : PassportRequests.rebindMobile(this.client, this.first, this.second, this.third, this.fourth, (String) fingerprint, (String) uuid);
    }
}
