/*
 * Adapts an RxJava Action1 so that each emitted value is cast to android.util.Pair and handed,
 * together with the bound BindPhoneActivity, to BindPhoneActivity.extractFirst. create returns a
 * new adapter per call unless a Robust patch supplies the result.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ActivityPairAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindPhoneActivity activity;

    public ActivityPairAction(BindPhoneActivity bindPhoneActivity) {
        this.activity = bindPhoneActivity;
    }

    public static Action1 create(BindPhoneActivity bindPhoneActivity) {
        // With no patch, each call returns a fresh instance; nothing is cached or shared between
        // callers.
        return PatchProxy.isSupport(new Object[]{bindPhoneActivity}, null, changeQuickRedirect, true, "0b9cb0d07569128b3b47c7b0b83f1822", 4611686018427387904L, new Class[]{BindPhoneActivity.class}, Action1.class) ? (Action1) PatchProxy.accessDispatch(new Object[]{bindPhoneActivity}, null, changeQuickRedirect, true, "0b9cb0d07569128b3b47c7b0b83f1822", new Class[]{BindPhoneActivity.class}, Action1.class) : new ActivityPairAction(bindPhoneActivity);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "f625a5a306326696e821d21b798b557c", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "f625a5a306326696e821d21b798b557c", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A value that is neither a Pair nor null throws ClassCastException here, before
            // extractFirst runs; null passes the cast unchanged.
            BindPhoneActivity.extractFirst(this.activity, (Pair) obj);
        }
    }
}
