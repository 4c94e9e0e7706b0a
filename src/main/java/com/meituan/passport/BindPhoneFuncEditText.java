/*
 * Binds one BindPhoneActivity and one EditText into an RxJava Func1, so that each item of a stream
 * reaches BindPhoneActivity.startCountdown together with both. There is no cached instance: create
 * and the public constructor each build a new object, and both fields stay fixed for its life.
 * create and call run a patch from changeQuickRedirect in place of their bodies when one is
 * present.
 */
package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Per-activity adapter that passes the activity, its EditText and each stream item to
 * BindPhoneActivity.startCountdown.
 */
public final class BindPhoneFuncEditText implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held strongly for the adapter's lifetime, so the activity stays reachable for as long as a
     * stream keeps this function.
     */
    private final BindPhoneActivity activity;
    private final EditText editText;

    public BindPhoneFuncEditText(BindPhoneActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public static Func1 create(BindPhoneActivity activity, EditText editText) {
        if (PatchProxy.isSupport(new Object[]{activity, editText}, null, changeQuickRedirect, true, "c2124d2029652940c350022d8bdc319b", 4611686018427387904L, new Class[]{BindPhoneActivity.class, EditText.class}, Func1.class)) {
            return (Func1) PatchProxy.accessDispatch(new Object[]{activity, editText}, null, changeQuickRedirect, true, "c2124d2029652940c350022d8bdc319b", new Class[]{BindPhoneActivity.class, EditText.class}, Func1.class);
        }
        // No null checks are made; null arguments reach startCountdown unchanged when call runs.
        return new BindPhoneFuncEditText(activity, editText);
    }

    @Override
    public Object call(Object p1) {
        if (PatchProxy.isSupport(new Object[]{p1}, this, changeQuickRedirect, false, "f60adec346eefe3e82961b517f724cf0", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{p1}, this, changeQuickRedirect, false, "f60adec346eefe3e82961b517f724cf0", new Class[]{Object.class}, Object.class);
        }
        // The input must be an rx.Notification. Any other type throws ClassCastException.
        return BindPhoneActivity.startCountdown(activity, editText, (rx.Notification) p1);
    }
}
