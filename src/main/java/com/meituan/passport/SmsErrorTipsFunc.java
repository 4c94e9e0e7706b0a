/*
 * Stateless Func1 that hands each PassportException to
 * BindPhoneActivity.createTipsForSmsErrorPublic and returns its result, so one instance made at
 * class load serves every caller. Each member first asks PatchProxy whether a replacement is
 * installed and, if so, returns that replacement's result instead.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class SmsErrorTipsFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SmsErrorTipsFunc INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "eeeab1bd9b231c4b09022e0670d22a07", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "eeeab1bd9b231c4b09022e0670d22a07", new Class[0], Void.TYPE);
        } else {
            // INSTANCE is assigned only when no patch takes over this initializer; otherwise it
            // stays null and getInstance returns null unless it is patched as well.
            INSTANCE = new SmsErrorTipsFunc();
        }
    }

    public static Func1 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6daad93a791034b52c880e5b18a1b145", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6daad93a791034b52c880e5b18a1b145", new Class[0], Func1.class) : INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "622b60bb6bce1921474d721b22e1ce0f", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "622b60bb6bce1921474d721b22e1ce0f", new Class[]{Object.class}, Object.class);
        }
        // A value that is not a PassportException throws ClassCastException here. Null passes the
        // cast.
        return BindPhoneActivity.createTipsForSmsErrorPublic((PassportException) obj);
    }
}
