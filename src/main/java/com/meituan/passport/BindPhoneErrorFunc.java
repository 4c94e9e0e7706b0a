/*
 * Turns errors from the bind-phone flow into whatever BindPhoneActivity's tip builders return, so
 * they can be used as an RxJava Func1. The activity field picks the path. The shared INSTANCE
 * comes from the private constructor, so its activity is null and it casts its input to
 * PassportException. Instances from of or the public constructor hold an activity and pass the
 * input, as a Throwable, together with it. Every method first asks PatchProxy whether
 * changeQuickRedirect holds a patch for it; if so, it returns the patch's result instead.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Maps errors of the bind phone flow. The shared instance (getInstance) passes each
 * PassportException to BindPhoneActivity.createTipsForOtherErrorPublic; one bound to an activity (of) passes any
 * Throwable to handleErrorFor for that activity.
 */
public final class BindPhoneErrorFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned once in the static block below, and only on the branch where no patch replaces that
     * block; getInstance returns whatever it holds.
     */
    private static BindPhoneErrorFunc INSTANCE;
    private final BindPhoneActivity activity;

    /**
     * Leaves activity null, so call takes the PassportException branch, which the shared instance
     * depends on.
     */
    private BindPhoneErrorFunc() {
        this.activity = null;
    }

    public BindPhoneErrorFunc(BindPhoneActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new instance on every call. Passing null gives an object that takes the same branch
     * in call as the shared instance.
     */
    public static Func1 of(BindPhoneActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "c46c5fd5d0c4d3235347c975ec276d4c", 4611686018427387904L, new Class[]{BindPhoneActivity.class}, Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "c46c5fd5d0c4d3235347c975ec276d4c", new Class[]{BindPhoneActivity.class}, Func1.class);
        }
        return new BindPhoneErrorFunc(activity);
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b6cb5b61210cb128cd315af4d16b2583", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b6cb5b61210cb128cd315af4d16b2583", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new BindPhoneErrorFunc();
        }
    }

    public static Func1 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ca0c11eaa4e33312ba931d93abab26be", 4611686018427387904L, new Class[0], Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ca0c11eaa4e33312ba931d93abab26be", new Class[0], Func1.class);
        }
        return INSTANCE;
    }

    @Override
    public Object call(Object p1) {
        // Each branch checks its own patch key, so a patch can replace one path without touching
        // the other.
        if (activity != null) {
            if (PatchProxy.isSupport(new Object[]{p1}, this, changeQuickRedirect, false, "776abf1e464d94a75043cfd48336a295", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{p1}, this, changeQuickRedirect, false, "776abf1e464d94a75043cfd48336a295", new Class[]{Object.class}, Object.class);
            }
            // The activity branch casts its input to Throwable, so it accepts any exception type,
            // not only PassportException.
            return BindPhoneActivity.createThrowableTips(activity, (Throwable) p1);
        }
        if (PatchProxy.isSupport(new Object[]{p1}, this, changeQuickRedirect, false, "07ee666708af62183daff8f639c8a3b0", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{p1}, this, changeQuickRedirect, false, "07ee666708af62183daff8f639c8a3b0", new Class[]{Object.class}, Object.class);
        }
        // Input that is not a PassportException throws ClassCastException here; null passes the
        // cast and reaches the builder as null.
        return BindPhoneActivity.createTipsForOtherErrorPublic((PassportException) p1);
    }
}
