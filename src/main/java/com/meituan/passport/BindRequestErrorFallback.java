/*
 * Acts as an RxJava error handler for bind requests: each Throwable goes with one captured
 * activity to BindPhoneActivity.handleBindErrorObservable. create fixes the activity, and call
 * does the forwarding.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Turns a Throwable into whatever BindPhoneActivity.handleBindErrorObservable returns for the captured
 * activity.
 */
public final class BindRequestErrorFallback implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor and passed first on every call, so errors are always handled for
     * this activity.
     */
    private final BindPhoneActivity activity;

    public BindRequestErrorFallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    /**
     * A redirect can supply any Func1. Otherwise a fresh wrapper is returned on every call.
     */
    public static rx.functions.Func1 create(BindPhoneActivity activity) {
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true,
                "fa6cb7383119788274300a8f6a4badb0", 4611686018427387904L, new Class[]{BindPhoneActivity.class},
                rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true,
                "fa6cb7383119788274300a8f6a4badb0", new Class[]{BindPhoneActivity.class}, rx.functions.Func1.class)
                : new BindRequestErrorFallback(activity);
    }

    @Override
    public Object call(Object throwable) {
        // A non-Throwable argument makes the cast throw ClassCastException. A null argument passes
        // and is forwarded as a null Throwable.
        return PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false,
                "185f351355058b1f581e79f9edab1b2b", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false,
                "185f351355058b1f581e79f9edab1b2b", new Class[]{Object.class}, Object.class)
                : BindPhoneActivity.handleBindErrorObservable(activity, (Throwable) throwable);
    }
}
