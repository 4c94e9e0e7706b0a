/*
 * Resets one text field each time an RxJava source emits. create binds the EditText, and call
 * hands it to a static activity method, so the consumer needs no activity reference of its own.
 */
package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Keeps one EditText and clears it through BindPhoneActivity.clearText each time a value arrives.
 */
public final class BindPhoneTextConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction. Every emission affects this same EditText.
     */
    private final EditText editText;

    public BindPhoneTextConsumer(EditText editText) {
        this.editText = editText;
    }

    /**
     * A redirect can supply any Action1. Otherwise each call builds a new consumer for the given
     * EditText.
     */
    public static rx.functions.Action1 create(EditText editText) {
        return PatchProxy.isSupport(new Object[]{editText}, null, changeQuickRedirect, true,
                "a845aa26a338c9c80fe115ce2dd2d13b", 4611686018427387904L, new Class[]{EditText.class}, rx.functions.Action1.class)
                ? (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{editText}, null, changeQuickRedirect, true,
                "a845aa26a338c9c80fe115ce2dd2d13b", new Class[]{EditText.class}, rx.functions.Action1.class)
                : new BindPhoneTextConsumer(editText);
    }

    @Override
    public void call(Object x) {
        if (PatchProxy.isSupport(new Object[]{x}, this, changeQuickRedirect, false, "365168cafad52582cc519bcfdfb1a355",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{x}, this, changeQuickRedirect, false,
                    "365168cafad52582cc519bcfdfb1a355", new Class[]{Object.class}, void.class);
        } else {
            // Void has no instances, so only null passes this cast. Any real object emitted by the
            // source throws ClassCastException.
            BindPhoneActivity.clearText(editText, (Void) x);
        }
    }
}
