package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Action that applies each incoming rx.Notification to one fixed EditText through
 * BindPhoneActivity.requestFocusOnPublic. It holds that view for as long as the action itself is
 * referenced.
 */
public final class EditTextBindAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EditText editText;

    public EditTextBindAction(EditText text) {
        this.editText = text;
    }

    public static rx.functions.Action1 create(EditText text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "122f214f976a4b19bf3131dca6473768", 4611686018427387904L, new Class[]{EditText.class}, rx.functions.Action1.class)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "122f214f976a4b19bf3131dca6473768", new Class[]{EditText.class}, rx.functions.Action1.class);
        }
        return new EditTextBindAction(text);
    }

    @Override // rx.functions.Action1
    public void call(Object notification) {
        if (PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "89d77eb51df41e7aea113adc3277f24e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "89d77eb51df41e7aea113adc3277f24e", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Values that are not an rx.Notification throw ClassCastException here, and nothing is
            // returned.
            BindPhoneActivity.requestFocusOnPublic(this.editText, (rx.Notification) notification);
        }
    }
}
