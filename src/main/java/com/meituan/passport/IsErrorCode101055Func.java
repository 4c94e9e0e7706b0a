/*
 * Maps each PassportException to what BindPhoneActivity.isErrorCode101055Public returns, typically
 * as a filter or mapping step in an RxJava chain. The class builds its one instance while
 * initializing, getInstance returns it, and call only casts and forwards.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless Func1 that passes each PassportException to BindPhoneActivity.isErrorCode101055Public, so one
 * shared instance serves every caller.
 */
public final class IsErrorCode101055Func implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the static block and never reassigned, so every caller shares the same object.
     */
    private static IsErrorCode101055Func instance;

    static {
        // If PatchProxy dispatches the initializer, instance is left unassigned by this class and
        // getInstance yields null unless that call is dispatched too.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "29d9ca8688225cf3cf0c0ececc54c1c9", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "29d9ca8688225cf3cf0c0ececc54c1c9", new Class[0], void.class);
        } else {
            instance = new IsErrorCode101055Func();
        }
    }

    public static Func1 getInstance() {
        // Returns the PatchProxy result when a replacement exists, else the shared instance.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3d33b35bc72ef1798bbdb0468f474bb8", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3d33b35bc72ef1798bbdb0468f474bb8", new Class[0], Func1.class) : instance;
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "c0e4645033d69d7d97aafc29d87a81ef", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "c0e4645033d69d7d97aafc29d87a81ef", new Class[]{Object.class}, Object.class);
        }
        // The cast throws ClassCastException for a non-null value that is not a PassportException;
        // the check itself lives in BindPhoneActivity.
        return BindPhoneActivity.isErrorCode101055Public((PassportException) o);
    }
}
