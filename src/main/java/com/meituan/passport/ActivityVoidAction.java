/*
 * Adapts an RxJava Action1 to BindPhoneActivity.clearMobileInput: every emitted value is cast to
 * Void and passed along with the activity bound at construction. A Robust patch, when present,
 * replaces either create or call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ActivityVoidAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindPhoneActivity activity;

    public ActivityVoidAction(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    public static Action1 create(BindPhoneActivity bindPhoneActivity) {
        // Without a patch this makes a new adapter each time, holding only the activity reference
        // it was given.
        return PatchProxy.isSupport(new Object[]{bindPhoneActivity}, null, changeQuickRedirect, true, "d39d5f3025e888097771ac3e8ce55b04", 4611686018427387904L, new Class[]{BindPhoneActivity.class}, Action1.class) ? (Action1) PatchProxy.accessDispatch(new Object[]{bindPhoneActivity}, null, changeQuickRedirect, true, "d39d5f3025e888097771ac3e8ce55b04", new Class[]{BindPhoneActivity.class}, Action1.class) : new ActivityVoidAction(bindPhoneActivity);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "98e64bc9bbe5bbc2f87e1027174dc58d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "98e64bc9bbe5bbc2f87e1027174dc58d", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Void has no public constructor, so a Void-typed stream normally carries null here.
            // Any other non-null object fails the cast with ClassCastException.
            BindPhoneActivity.clearMobileInput(this.activity, (Void) obj);
        }
    }
}
