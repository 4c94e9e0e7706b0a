/*
 * Supplies the current text of an EditText as a ParamProvider parameter. It holds the field only
 * through a WeakReference, so this object does not keep the view and its activity alive. getParam
 * returns getText, which reads the field on every call rather than caching it.
 */
package com.meituan.passport.input;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class EditTextParamSource implements ParamProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cleared by the garbage collector once nothing else holds the EditText, after which getText
     * returns "".
     */
    public WeakReference<EditText> textRef;

    public EditTextParamSource(EditText editText) {
        if (PatchProxy.isSupport(new Object[]{editText}, this, changeQuickRedirect, false, "1477f112ecb13eb628e6b1c6b11e8880", 4611686018427387904L, new Class[]{EditText.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editText}, this, changeQuickRedirect, false, "1477f112ecb13eb628e6b1c6b11e8880", new Class[]{EditText.class}, Void.TYPE);
        } else {
            this.textRef = new WeakReference<>(editText);
        }
    }

    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a82c003f39011b6dc4e7fd7125ef979", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a82c003f39011b6dc4e7fd7125ef979", new Class[0], String.class);
        }
        EditText editText = this.textRef.get();
        // Reads the live text at call time, so edits made after construction are seen; a collected
        // field yields "" rather than null.
        return editText != null ? editText.getText().toString() : "";
    }

    @Override // com.meituan.passport.input.ParamProvider
    public Object getParam() {
        return getText();
    }
}
