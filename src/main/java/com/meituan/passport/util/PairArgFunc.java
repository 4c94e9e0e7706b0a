package com.meituan.passport.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Captures two strings that resetPasswordCheck receives before the two call arguments.
 */
public final class PairArgFunc implements rx.functions.Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String user;
    private final String ticket;

    public PairArgFunc(String user, String ticket) {
        this.user = user;
        this.ticket = ticket;
    }

    public static rx.functions.Func2 of(String user, String ticket) {
        return PatchProxy.isSupport(new Object[]{user, ticket}, null, changeQuickRedirect, true, "d024ad0847dd1826bfd467330397c07d", 4611686018427387904L, new Class[]{String.class, String.class}, rx.functions.Func2.class) ? (rx.functions.Func2) PatchProxy.accessDispatch(new Object[]{user, ticket}, null, changeQuickRedirect, true, "d024ad0847dd1826bfd467330397c07d", new Class[]{String.class, String.class}, rx.functions.Func2.class) : new PairArgFunc(user, ticket);
    }

    @Override // rx.functions.Func2
    public Object call(Object fingerprint, Object uuid) {
        // Four strings in total reach resetPasswordCheck, captured pair first. Call arguments
        // that are neither String nor null throw ClassCastException at the cast.
        return PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "b0076bcb63f216b9e63d7cc9fac817b7", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "b0076bcb63f216b9e63d7cc9fac817b7", new Class[]{Object.class, Object.class}, Object.class) : PassportRequests.resetPasswordCheck(this.user, this.ticket, (String) fingerprint, (String) uuid);
    }
}
