/*
 * Lets an RxJava chain ask BindPhoneActivity.isErrorCode101094Public about each PassportException
 * by wrapping that static check in a Func1. The instance is made once during class initialization
 * and handed out by getInstance, and call forwards each error after casting it.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless Func1 that passes each PassportException to BindPhoneActivity.isErrorCode101094Public, so one
 * shared instance serves every caller.
 */
public final class IsErrorCode101094Func implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one shared object, assigned during class initialization and not changed afterward by
     * this class.
     */
    private static IsErrorCode101094Func instance;

    static {
        // When PatchProxy dispatches this block, no instance is created here, and getInstance
        // would return null unless its own call is dispatched.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5b5df976d6c600657008b89b22428326", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5b5df976d6c600657008b89b22428326", new Class[0], void.class);
        } else {
            instance = new IsErrorCode101094Func();
        }
    }

    public static Func1 getInstance() {
        // Prefers a PatchProxy replacement when supported; otherwise the object made at class load
        // is returned.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4577e4c93f134375600d3223b8b5ccf4", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4577e4c93f134375600d3223b8b5ccf4", new Class[0], Func1.class) : instance;
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "f57bc9f6e6b23394ff7c2fabcd4b61e5", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "f57bc9f6e6b23394ff7c2fabcd4b61e5", new Class[]{Object.class}, Object.class);
        }
        // Non-null inputs of any other type throw ClassCastException; null reaches the helper as
        // is.
        return BindPhoneActivity.isErrorCode101094Public((PassportException) o);
    }
}
