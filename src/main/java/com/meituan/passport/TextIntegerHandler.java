/*
 * Binds a BindPhoneActivity and an EditText into an RxJava Func1: each Integer it receives is
 * passed, together with both, to the static BindPhoneActivity.bindMobileLogin, and that call's
 * result is returned. Instances are made through create. Both create and call run
 * PatchProxy.accessDispatch instead of their own bodies when PatchProxy.isSupport reports a hot
 * patch.
 */
package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextIntegerHandler implements rx.functions.Func1 {
    // Set by Robust when a hot patch for this class is loaded.
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BindPhoneActivity activity;
    /**
     * Kept as given, and the same EditText is passed to bindMobileLogin on every call.
     */
    private final EditText text;

    public TextIntegerHandler(BindPhoneActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    /**
     * A patched create may return some other Func1 in place of a new TextIntegerHandler.
     */
    public static rx.functions.Func1 create(BindPhoneActivity activity, EditText text) {
        return PatchProxy.isSupport(new Object[]{activity, text}, null, changeQuickRedirect, true,
                "f495c8e58640421d75290dd9ae2937a3", 4611686018427387904L,
                new Class[]{BindPhoneActivity.class, EditText.class}, rx.functions.Func1.class)
                ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{activity, text}, null, changeQuickRedirect, true,
                "f495c8e58640421d75290dd9ae2937a3", new Class[]{BindPhoneActivity.class, EditText.class},
                rx.functions.Func1.class) : new TextIntegerHandler(activity, text);
    }

    @Override
    public Object call(Object integer) {
        // A non-Integer input throws ClassCastException before bindMobileLogin runs, and null
        // passes the cast unchanged.
        return PatchProxy.isSupport(new Object[]{integer}, this, changeQuickRedirect, false,
                "e6581fa8a445bb6b04475fed810c682c", 4611686018427387904L, new Class[]{Object.class}, Object.class)
                ? PatchProxy.accessDispatch(new Object[]{integer}, this, changeQuickRedirect, false,
                "e6581fa8a445bb6b04475fed810c682c", new Class[]{Object.class}, Object.class)
                : BindPhoneActivity.bindMobileLogin(activity, text, (Integer) integer);
    }
}
