/*
 * Pushes each String emitted by an RxJava stream into the EditText bound at construction,
 * replacing its current text. create returns a new action per call unless a Robust patch supplies
 * one, and call likewise defers to a patch when present.
 */
package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class EditTextSetTextAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EditText editText;

    public EditTextSetTextAction(EditText editText) {
        this.editText = editText;
    }

    public static Action1 create(EditText editText) {
        return PatchProxy.isSupport(new Object[]{editText}, null, changeQuickRedirect, true, "3842d427f976a569b0ce521aee9af787", 4611686018427387904L, new Class[]{EditText.class}, Action1.class) ? (Action1) PatchProxy.accessDispatch(new Object[]{editText}, null, changeQuickRedirect, true, "3842d427f976a569b0ce521aee9af787", new Class[]{EditText.class}, Action1.class) : new EditTextSetTextAction(editText);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "24104dade2f909c982ecb513757b2aab", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "24104dade2f909c982ecb513757b2aab", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A non-String value throws ClassCastException, while null passes the cast and goes to
            // setText as is. setText replaces the whole content, so an empty string clears the
            // field. As a view call, this must run on the main thread.
            this.editText.setText((String) obj);
        }
    }
}
