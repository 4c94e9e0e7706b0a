/*
 * Maps each PassportException to the result of BindPhoneActivity.createTipsForOtherErrorPublic so
 * it can serve as a mapping step in an RxJava chain. One instance is created when the class
 * initializes and getInstance returns it; call casts each error and forwards it without keeping
 * state.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless Func1 that passes each PassportException to BindPhoneActivity.createTipsForOtherErrorPublic, so one
 * shared instance serves every caller.
 */
public final class OtherErrorTipsFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the static block and only read afterward.
     */
    private static OtherErrorTipsFunc instance;

    static {
        // A dispatched initializer bypasses the assignment below, so instance stays null and
        // getInstance returns null unless its own call is dispatched.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f7165114a9bfb6e54fcdf07b28b76e79", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f7165114a9bfb6e54fcdf07b28b76e79", new Class[0], void.class);
        } else {
            instance = new OtherErrorTipsFunc();
        }
    }

    public static Func1 getInstance() {
        // Returns the PatchProxy replacement's value when supported; otherwise the shared instance
        // built during class initialization.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2d5754cf7f17f5f8f11d0784fe77dfed", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2d5754cf7f17f5f8f11d0784fe77dfed", new Class[0], Func1.class) : instance;
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "cc1fb661630223ba293ceeccdc00c9f3", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "cc1fb661630223ba293ceeccdc00c9f3", new Class[]{Object.class}, Object.class);
        }
        // A non-null input that is not a PassportException throws ClassCastException before the
        // helper runs.
        return BindPhoneActivity.createTipsForOtherErrorPublic((PassportException) o);
    }
}
