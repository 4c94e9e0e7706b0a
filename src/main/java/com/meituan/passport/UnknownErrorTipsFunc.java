/*
 * Turns each PassportException into what BindPhoneActivity.createTipsForUnknownErrorPublic
 * returns, as a mapping step in an RxJava chain. The one instance is built during class
 * initialization and returned by getInstance, and call casts the input and forwards it without
 * keeping any state.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless Func1 that passes each PassportException to BindPhoneActivity.createTipsForUnknownErrorPublic, so one
 * shared instance serves every caller.
 */
public final class UnknownErrorTipsFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only by the static block; the rest of the class only reads it.
     */
    private static UnknownErrorTipsFunc instance;

    static {
        // When PatchProxy takes over the initializer, instance is not created here, so getInstance
        // returns null unless its own call is also dispatched.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4b76d0df93ed0724c00851e984c16862", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4b76d0df93ed0724c00851e984c16862", new Class[0], void.class);
        } else {
            instance = new UnknownErrorTipsFunc();
        }
    }

    public static Func1 getInstance() {
        // Yields the replacement's result if PatchProxy supports one; otherwise the instance
        // created when the class initialized.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "06867b5ab901fa2ea0ae1b3eb386bbac", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "06867b5ab901fa2ea0ae1b3eb386bbac", new Class[0], Func1.class) : instance;
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "93f4e516c32840a37c1c7be522476223", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "93f4e516c32840a37c1c7be522476223", new Class[]{Object.class}, Object.class);
        }
        // A non-null value of another type throws ClassCastException before BindPhoneActivity
        // builds the tips.
        return BindPhoneActivity.createTipsForUnknownErrorPublic((PassportException) o);
    }
}
