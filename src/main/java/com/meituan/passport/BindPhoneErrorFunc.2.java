package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Func1 bound to one BindPhoneActivity. It passes any Throwable to handleErrorFor for that
 * activity.
 */
public final class BindPhoneErrorFunc implements Func1 {
    public static ChangeQuickRedirect redirect;
    private final BindPhoneActivity activity;

    /**
     * Calling the constructor directly skips the patch dispatch that of applies.
     */
    public BindPhoneErrorFunc(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public static Func1 of(BindPhoneActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, redirect, true, "c46c5fd5d0c4d3235347c975ec276d4c", 4611686018427387904L, new Class[]{BindPhoneActivity.class}, Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[]{activity}, null, redirect, true, "c46c5fd5d0c4d3235347c975ec276d4c", new Class[]{BindPhoneActivity.class}, Func1.class);
        }
        return new BindPhoneErrorFunc(activity);
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, redirect, false, "776abf1e464d94a75043cfd48336a295", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, redirect, false, "776abf1e464d94a75043cfd48336a295", new Class[]{Object.class}, Object.class);
        }
        // This accepts any Throwable, not only PassportException. A value of another type throws
        // ClassCastException.
        return BindPhoneActivity.handleErrorFor(activity, (Throwable) o);
    }
}
