/*
 * Forwards each PassportException to BindPhoneActivity.isErrorCode101093Public and returns its
 * answer, so an RxJava chain can test errors through a Func1. One instance is made when the class
 * initializes and getInstance returns it; call holds no state and only casts and forwards.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless Func1 that passes each PassportException to BindPhoneActivity.isErrorCode101093Public, so one
 * shared instance serves every caller.
 */
public final class IsErrorCode101093Func implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only inside the static block; no other code in this class changes it.
     */
    private static IsErrorCode101093Func instance;

    static {
        // A dispatched initializer skips the assignment below, leaving instance null unless
        // getInstance is also dispatched.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "656b90a26f6bf8e6c7a1332b366db02e", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "656b90a26f6bf8e6c7a1332b366db02e", new Class[0], void.class);
        } else {
            instance = new IsErrorCode101093Func();
        }
    }

    public static Func1 getInstance() {
        // Uses the PatchProxy replacement if one is supported; otherwise returns the instance
        // built at class load.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8bec9c1af00ca0a2b361f32e1777c575", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8bec9c1af00ca0a2b361f32e1777c575", new Class[0], Func1.class) : instance;
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "dfe4b1737a15146b7fb07b13283795cb", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "dfe4b1737a15146b7fb07b13283795cb", new Class[]{Object.class}, Object.class);
        }
        // The test logic lives in BindPhoneActivity; here a wrong input type throws
        // ClassCastException at the cast.
        return BindPhoneActivity.isErrorCode101093Public((PassportException) o);
    }
}
