/*
 * Binds one BindPhoneActivity into an RxJava Func1 that turns each Long item of a stream into the
 * result of BindPhoneActivity.formatCountdownText for that activity. Every create call makes a new
 * adapter. Both create and call defer to a patch in changeQuickRedirect when one is installed.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Per-activity adapter that formats each Long tick with BindPhoneActivity.formatCountdownText for this
 * activity.
 */
public final class BindPhoneFuncLong implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at construction and held strongly, so the activity stays reachable while a stream
     * holds this function.
     */
    private final BindPhoneActivity activity;

    public BindPhoneFuncLong(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(BindPhoneActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "7af54941aca49c6445b75b9076eaff2e", 4611686018427387904L, new Class[]{BindPhoneActivity.class}, Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "7af54941aca49c6445b75b9076eaff2e", new Class[]{BindPhoneActivity.class}, Func1.class);
        }
        return new BindPhoneFuncLong(activity);
    }

    @Override
    public Object call(Object p1) {
        if (PatchProxy.isSupport(new Object[]{p1}, this, changeQuickRedirect, false, "9f5d2d34abbf3d1a2ce34a4fa95ffd12", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{p1}, this, changeQuickRedirect, false, "9f5d2d34abbf3d1a2ce34a4fa95ffd12", new Class[]{Object.class}, Object.class);
        }
        // Items must be Long; an Integer or other type throws ClassCastException.
        return BindPhoneActivity.formatCountdownText(activity, (Long) p1);
    }
}
