/*
 * An Rx Action1 bound to one EditText that passes each emitted value, together with that EditText,
 * to CaptchaDialogFragment.clearText and returns nothing. create and call run their own bodies
 * only when PatchProxy.isSupport reports no redirect; otherwise PatchProxy.accessDispatch handles
 * them.
 */
package com.meituan.passport.dialogs;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EditTextSetter implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held for the instance's lifetime, so every call targets this same view.
     */
    private final EditText editText;

    public EditTextSetter(EditText editText) {
        this.editText = editText;
    }

    public static rx.functions.Action1 create(EditText editText) {
        return (PatchProxy.isSupport(new Object[]{editText}, null, changeQuickRedirect, true, "ba39e302c3f94cf9e848c8facd6400ca", 4611686018427387904L, new Class[]{EditText.class}, rx.functions.Action1.class)) ? (rx.functions.Action1) PatchProxy.accessDispatch(new Object[]{editText}, null, changeQuickRedirect, true, "ba39e302c3f94cf9e848c8facd6400ca", new Class[]{EditText.class}, rx.functions.Action1.class) : new EditTextSetter(editText);
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "93021c6cd16ffc5f0956fd358627a6a2", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "93021c6cd16ffc5f0956fd358627a6a2", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The value is passed without a cast, so input of any type, including null, reaches
            // clearText as is.
            CaptchaDialogFragment.clearText(this.editText, obj);
        }
    }
}
