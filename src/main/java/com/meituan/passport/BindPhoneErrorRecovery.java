/*
 * Gives an RxJava chain a Func1 for errors that may need a captcha step. create fixes the
 * activity, and call hands each Throwable together with that activity to a static activity method.
 * The object itself makes no decisions.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Sends a Throwable to BindPhoneActivity.showCaptchaIfNeeded with the captured activity and returns
 * its value.
 */
public final class BindPhoneErrorRecovery implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the only captured state, fixed at construction. It means the wrapper always acts on
     * the activity that created it, even if that activity has since been replaced.
     */
    private final BindPhoneActivity activity;

    public BindPhoneErrorRecovery(BindPhoneActivity activity) {
        this.activity = activity;
    }

    /**
     * A redirect can supply any Func1. Otherwise each call returns a new BindPhoneErrorRecovery
     * bound to the activity that was passed in.
     */
    public static rx.functions.Func1 create(BindPhoneActivity activity) {
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true,
                "39d56ec7797893cd1f89b3768f87ae58", 4611686018427387904L, new Class[]{BindPhoneActivity.class},
                rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true,
                "39d56ec7797893cd1f89b3768f87ae58", new Class[]{BindPhoneActivity.class}, rx.functions.Func1.class)
                : new BindPhoneErrorRecovery(activity);
    }

    @Override
    public Object call(Object throwable) {
        // A non-Throwable argument makes the cast throw ClassCastException. A null argument passes
        // the cast and is forwarded as a null Throwable.
        return PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false,
                "093dd94fd68fa74c33533570b8e523ab", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false,
                "093dd94fd68fa74c33533570b8e523ab", new Class[]{Object.class}, Object.class)
                : BindPhoneActivity.showCaptchaIfNeeded(activity, (Throwable) throwable);
    }
}
