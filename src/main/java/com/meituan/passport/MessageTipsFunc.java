/*
 * Turns each PassportException into what BindPhoneActivity.createMessageTipsPublic builds, for use
 * as a mapping step in an RxJava chain. The single instance is created during class initialization
 * and returned by getInstance, and call casts its input and forwards it with nothing stored
 * between calls.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Stateless Func1 that passes each PassportException to BindPhoneActivity.createMessageTipsPublic, so one
 * shared instance serves every caller.
 */
public final class MessageTipsFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the static block; no other code in this class writes it.
     */
    private static MessageTipsFunc instance;

    static {
        // If PatchProxy handles the initializer, this class never creates the instance, and
        // getInstance returns null unless its call is dispatched as well.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "85ce3abe6858fa5a2169faa7dd5815c0", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "85ce3abe6858fa5a2169faa7dd5815c0", new Class[0], void.class);
        } else {
            instance = new MessageTipsFunc();
        }
    }

    public static Func1 getInstance() {
        // Gives the PatchProxy result when a replacement is supported; otherwise returns the
        // instance made at class load.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "46b84514d5d0eaa816e8ba3533091dbe", 4611686018427387904L, new Class[0], Func1.class) ? (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "46b84514d5d0eaa816e8ba3533091dbe", new Class[0], Func1.class) : instance;
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "c19a504e49b9abe852dd7698a4465b9e", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "c19a504e49b9abe852dd7698a4465b9e", new Class[]{Object.class}, Object.class);
        }
        // The cast throws ClassCastException for non-null inputs of another type; building the
        // tips is left to BindPhoneActivity.
        return BindPhoneActivity.createMessageTipsPublic((PassportException) o);
    }
}
