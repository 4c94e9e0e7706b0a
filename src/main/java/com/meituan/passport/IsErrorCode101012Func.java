/*
 * Presents BindPhoneActivity.isStart as an RxJava Func1 that takes a PassportException. The single
 * instance comes from the static block and is returned by getInstance; call does the one
 * conversion. The static block, getInstance and call each test PatchProxy for a redirect under
 * their own key and, if one exists, return or run accessDispatch instead.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless function that hands a PassportException to BindPhoneActivity.isStart.
 * It has no fields, so one shared instance serves every caller.
 */
public final class IsErrorCode101012Func implements rx.functions.Func1 {
    /**
     * Used by all PatchProxy calls below; this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static IsErrorCode101012Func instance;

    static {
        // The else branch is the only place the instance is built, so it stays unassigned if a
        // redirect is reported at class load.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ad74e7763915f99ed80ee826678baf81", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ad74e7763915f99ed80ee826678baf81", new Class[0], void.class);
        } else {
            instance = new IsErrorCode101012Func();
        }
    }

    public IsErrorCode101012Func() {

    }

    public static rx.functions.Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e9ac746c87dab86f0799b9edc7801799", 4611686018427387904L, new Class[0], rx.functions.Func1.class)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e9ac746c87dab86f0799b9edc7801799", new Class[0], rx.functions.Func1.class);
        }
        // Callers all share this object; the function has no fields to conflict over.
        return instance;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        // The argument goes to isStart, not to a method named after this class. A value that is
        // not a PassportException throws ClassCastException, and null is passed through the cast
        // unchanged.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "0cd6d9f7b53c02361cb3d9bf1f683df6", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "0cd6d9f7b53c02361cb3d9bf1f683df6", new Class[]{Object.class}, Object.class) : BindPhoneActivity.isStart((PassportException) obj);
    }
}
