/*
 * Turns each Throwable from an RxJava error path into the value that
 * BindPhoneActivity.handleErrorObservable returns for one activity. create binds the activity
 * once, and the static method does the actual handling on every call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindPhoneErrorFallback implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the only instance state. It is set once in the constructor and passed as the first
     * argument on every call.
     */
    private final BindPhoneActivity activity;

    public BindPhoneErrorFallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    /**
     * A redirect can supply any Func1. Otherwise a fresh wrapper is built on every call, and no
     * instance is shared.
     */
    public static rx.functions.Func1 create(BindPhoneActivity activity) {
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true,
                "501d025fee57a5bbe5feff56365b4f95", 4611686018427387904L, new Class[]{BindPhoneActivity.class},
                rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true,
                "501d025fee57a5bbe5feff56365b4f95", new Class[]{BindPhoneActivity.class}, rx.functions.Func1.class)
                : new BindPhoneErrorFallback(activity);
    }

    @Override
    public Object call(Object throwable) {
        // The argument is cast to Throwable, so an emission of any other type throws
        // ClassCastException, while null passes through to handleErrorObservable.
        return PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false,
                "65ce0aeb0adf0a347611d0ad47e2f188", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false,
                "65ce0aeb0adf0a347611d0ad47e2f188", new Class[]{Object.class}, Object.class)
                : BindPhoneActivity.handleErrorObservable(activity, (Throwable) throwable);
    }
}
