/*
 * Wraps BindPhoneActivity.isErrorCode101095Public as a Func1 so each PassportException in an
 * RxJava chain can be passed through that check. The class creates its single instance while
 * initializing, getInstance exposes it, and call casts each input and forwards it, keeping no
 * per-call state.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless Func1 that passes each PassportException to BindPhoneActivity.isErrorCode101095Public, so one
 * shared instance serves every caller.
 */
public final class IsErrorCode101095Func implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written once by the static block below and then only read.
     */
    private static IsErrorCode101095Func instance;

    static {
        // A supported PatchProxy replacement runs instead of the assignment, so this class would
        // leave instance null and getInstance would return null unless dispatched too.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5b4e2380334f8fa6b9cb6b94fc65edd6", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5b4e2380334f8fa6b9cb6b94fc65edd6", new Class[0], void.class);
        } else {
            instance = new IsErrorCode101095Func();
        }
    }

    public static Func1 getInstance() {
        // Returns the replacement's result when PatchProxy supports one, else the shared instance.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "963caf2272fcbbc8420d4a2b38f37186", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "963caf2272fcbbc8420d4a2b38f37186", new Class[0], Func1.class) : instance;
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "f39bd58b2c60b6506ad97c6691b9c7a1", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "f39bd58b2c60b6506ad97c6691b9c7a1", new Class[]{Object.class}, Object.class);
        }
        // Any non-null value that is not a PassportException throws ClassCastException here before
        // the helper runs.
        return BindPhoneActivity.isErrorCode101095Public((PassportException) o);
    }
}
