/*
 * Adapts a DialogFactory button callback to MainActivity: create binds it to one activity, and
 * onClick passes the clicked dialog to that activity's onDialogDismissed, unless a PatchProxy
 * patch takes either call.
 */
package com.sankuai.conch.main;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Passes a DialogFactory button click on to the given MainActivity, which closes, holding a strong
 * reference to it for as long as the callback lives.
 */
public final class MainDialogCallback implements DialogFactory.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MainActivity activity;

    public MainDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Unless a patch supplies the result, each call returns a new instance, just as the
     * constructor would.
     */
    public static DialogFactory.Callback create(MainActivity activity) {
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "1085c042f47b42590b5d58bf9d84e6e4", 4611686018427387904L, new Class[]{MainActivity.class}, DialogFactory.Callback.class) ? (DialogFactory.Callback) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "1085c042f47b42590b5d58bf9d84e6e4", new Class[]{MainActivity.class}, DialogFactory.Callback.class) : new MainDialogCallback(activity);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "08ef95afd84084a09f8c0cee5bdf5280", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "08ef95afd84084a09f8c0cee5bdf5280", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // The dialog is handed on as given; what happens to it is left to MainActivity.
            this.activity.onDialogDismissed(dialog);
        }
    }
}
