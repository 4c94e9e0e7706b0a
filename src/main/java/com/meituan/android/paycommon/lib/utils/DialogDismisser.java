/*
 * Adapts a DialogFactory.Callback click into PayErrorChecker.dismissDialog, passing along the
 * activity and dialog class captured at construction together with the clicked dialog. The static
 * create method returns a new instance unless a PatchProxy replacement returns something else, and
 * onClick likewise defers to a replacement when one is registered.
 */
package com.meituan.android.paycommon.lib.utils;

import android.app.Activity;
import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogDismisser implements DialogFactory.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final, so every click forwards the same activity and class given at construction.
     */
    private final Activity activity;
    private final Class dialogClass;

    public DialogDismisser(Activity activity, Class dialogClass) {
        this.activity = activity;
        this.dialogClass = dialogClass;
    }

    public static DialogFactory.Callback create(Activity activity, Class dialogClass) {
        if (PatchProxy.isSupport(new Object[]{activity, dialogClass}, null, changeQuickRedirect, true, "4b098af3b82535b66a4aea6d3bdf80d2", 4611686018427387904L, new Class[]{Activity.class, Class.class}, DialogFactory.Callback.class)) {
            return (DialogFactory.Callback) PatchProxy.accessDispatch(new Object[]{activity, dialogClass}, null, changeQuickRedirect, true, "4b098af3b82535b66a4aea6d3bdf80d2", new Class[]{Activity.class, Class.class}, DialogFactory.Callback.class);
        } else {
            return new DialogDismisser(activity, dialogClass);
        }
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "7c7126f7e403ee637a6d59880c4fdf3e", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "7c7126f7e403ee637a6d59880c4fdf3e", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Deciding whether and how to dismiss is left entirely to PayErrorChecker; this
            // callback only forwards its three arguments.
            PayErrorChecker.dismissDialog(this.activity, this.dialogClass, dialog);
        }
    }
}
