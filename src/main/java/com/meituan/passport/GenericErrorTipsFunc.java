/*
 * Maps each PassportException to what BindPhoneActivity.createTipsForGenericErrorPublic returns.
 * The single instance is created during class initialization, getInstance hands it out, and call
 * does the mapping with no state of its own.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless Func1 that passes each PassportException to BindPhoneActivity.createTipsForGenericErrorPublic, so one
 * shared instance serves every caller.
 */
public final class GenericErrorTipsFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only by the static block below and never reassigned in this class.
     */
    private static GenericErrorTipsFunc instance;

    static {
        // When PatchProxy takes over the static initializer, this class never assigns instance, so
        // getInstance returns null unless its own call is also dispatched.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fa86c48952c38e2a4e0cf21f299ca5c5", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fa86c48952c38e2a4e0cf21f299ca5c5", new Class[0], void.class);
        } else {
            instance = new GenericErrorTipsFunc();
        }
    }

    public static Func1 getInstance() {
        // Hands back the dispatched result if PatchProxy supports it, otherwise the shared
        // instance; nothing is created lazily here.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fef668695ffe578362aa2d673229d61a", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fef668695ffe578362aa2d673229d61a", new Class[0], Func1.class) : instance;
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "08e86723059e900d654890bae36f6640", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "08e86723059e900d654890bae36f6640", new Class[]{Object.class}, Object.class);
        }
        // A non-null input of another type throws ClassCastException before the helper is reached.
        return BindPhoneActivity.createTipsForGenericErrorPublic((PassportException) o);
    }
}
