/*
 * Pairs a PayActivity with a message string so that a click on a DialogFactory dialog calls
 * PayActivity.handleStringDialog with the activity, that string and the clicked dialog. The string
 * is fixed at construction. create and onClick both check PatchProxy.isSupport against
 * changeQuickRedirect first; a redirect replaces the method body, and the handler is then not
 * reached through this class.
 */
package com.meituan.android.pay.activity;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StringDialogCallback implements DialogFactory.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PayActivity activity;
    /**
     * Handed to the handler unchanged; this class does not check it for null or empty.
     */
    private final String message;

    public StringDialogCallback(PayActivity payActivity, String message) {
        this.activity = payActivity;
        this.message = message;
    }

    public static DialogFactory.Callback create(PayActivity payActivity, String message) {
        return PatchProxy.isSupport(new Object[]{payActivity, message}, null, changeQuickRedirect, true, "4894cc840eba098e25a3f490f0e3068b", 4611686018427387904L, new Class[]{PayActivity.class, String.class}, DialogFactory.Callback.class) ? (DialogFactory.Callback) PatchProxy.accessDispatch(new Object[]{payActivity, message}, null, changeQuickRedirect, true, "4894cc840eba098e25a3f490f0e3068b", new Class[]{PayActivity.class, String.class}, DialogFactory.Callback.class) : new StringDialogCallback(payActivity, message);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "dc1810cfa915380bf08e349885f8ec65", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "dc1810cfa915380bf08e349885f8ec65", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            PayActivity.handleStringDialog(this.activity, this.message, dialog);
        }
    }
}
