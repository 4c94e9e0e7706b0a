/*
 * Turns a failure from an RxJava stream into the value that BindPhoneActivity.createClockOrIoTips
 * builds for the activity captured at construction, so that logic can be passed where a Func1 is
 * expected. create is the factory, and call does the conversion.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class BindPhoneErrorAction implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindPhoneActivity activity;

    public BindPhoneErrorAction(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    public static Func1 create(BindPhoneActivity bindPhoneActivity) {
        // When a Robust patch is installed for this method, PatchProxy runs the patch and returns
        // its result instead of running the body below; each method in these files opens with the
        // same guard.
        if (PatchProxy.isSupport(new Object[]{bindPhoneActivity}, null, changeQuickRedirect, true, "2734fe8e69a8f0f0a61c771549262211", 4611686018427387904L, new Class[]{BindPhoneActivity.class}, Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[]{bindPhoneActivity}, null, changeQuickRedirect, true, "2734fe8e69a8f0f0a61c771549262211", new Class[]{BindPhoneActivity.class}, Func1.class);
        }
        return new BindPhoneErrorAction(bindPhoneActivity);
    }

    @Override
    public Object call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "e07d114cff3983f38e2d94d4a84518ad", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "e07d114cff3983f38e2d94d4a84518ad", new Class[]{Object.class}, Object.class);
        }
        // The argument is cast to Throwable, so passing any other type throws ClassCastException.
        return BindPhoneActivity.createClockOrIoTips(this.activity, (Throwable) obj);
    }
}
