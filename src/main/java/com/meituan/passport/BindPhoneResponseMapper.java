/*
 * Exposes one stateless RxJava Func1 that turns a PassportException into the value of
 * BindPhoneActivity.emptyString. The instance is built during class initialization and returned by
 * getInstance. Every call is first offered to PatchProxy, which can substitute a patched result.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class BindPhoneResponseMapper implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once, when the class initializes, and read by getInstance; no other shown code
     * writes it.
     */
    private static BindPhoneResponseMapper INSTANCE;

    static {
        // Robust hot-patch hook; when a patch takes over, INSTANCE stays null
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "23db43a73ac4f858b88a0901f62d869d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "23db43a73ac4f858b88a0901f62d869d", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new BindPhoneResponseMapper();
        }
    }

    public static Func1 getInstance() {
        // Unpatched, this always returns the one INSTANCE, so subscribers never get separate
        // copies.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ad430217583bbb6dcc6d8c04fe3802c7", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ad430217583bbb6dcc6d8c04fe3802c7", new Class[0], Func1.class) : INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // The cast rejects any non-PassportException input with ClassCastException before
        // emptyString is reached. Null goes through, and emptyString's result is returned as is.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "29d0ebe399816cc52b48f0eb9698c3dc", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? (Object) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "29d0ebe399816cc52b48f0eb9698c3dc", new Class[]{Object.class}, Object.class) : BindPhoneActivity.emptyString((PassportException) obj);
    }
}
