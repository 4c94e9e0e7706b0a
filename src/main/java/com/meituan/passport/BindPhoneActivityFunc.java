/*
 * Wraps a BindPhoneActivity as an RxJava Func1 that maps each incoming PassportException to
 * whatever BindPhoneActivity.createBoundErrorObservable builds for that activity and error.
 * Callers get an instance from of, which keeps the activity, and the stream later invokes call
 * once per error.
 */
package com.meituan.passport;

import com.meituan.passport.exception.PassportException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class BindPhoneActivityFunc implements Func1 {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Captured once at construction and handed unchanged to every call, so the function stays tied
     * to the activity that created it.
     */
    private final BindPhoneActivity activity;

    public BindPhoneActivityFunc(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public static Func1 of(BindPhoneActivity activity) {
        // When PatchProxy reports a replacement for this factory, the replacement's result is
        // returned and no instance is built here.
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "9b8c3ae8ae0204ebc98a30e91eea8872", 4611686018427387904L, new Class[]{BindPhoneActivity.class}, Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "9b8c3ae8ae0204ebc98a30e91eea8872", new Class[]{BindPhoneActivity.class}, Func1.class);
        }
        return new BindPhoneActivityFunc(activity);
    }

    @Override
    public Object call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "8ef3a242318aaa2e2e50066521d7d6e6", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "8ef3a242318aaa2e2e50066521d7d6e6", new Class[]{Object.class}, Object.class);
        }
        // The cast throws ClassCastException for any non-null input that is not a
        // PassportException; null passes through to the helper.
        return BindPhoneActivity.createBoundErrorObservable(activity, (PassportException) o);
    }
}
