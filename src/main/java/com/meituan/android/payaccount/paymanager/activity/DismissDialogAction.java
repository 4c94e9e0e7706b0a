/*
 * Supplies one shared, stateless dismiss listener that just closes whatever dialog it is handed. A
 * static initializer creates the single instance when the class loads, and getInstance returns
 * that instance instead of making new ones, which works because the listener keeps no per-dialog
 * state. Every method checks PatchProxy against changeQuickRedirect first and hands off to
 * accessDispatch when a redirect is registered.
 */
package com.meituan.android.payaccount.paymanager.activity;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissDialogAction implements DialogFactory.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by every caller of getInstance. It is assigned only in the static block below.
     */
    private static DismissDialogAction instance;

    static {
        // The instance is created only on the else branch, so if this class-load check takes the
        // redirect path, instance remains null.
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c36b3d47383e13123641c3f9a58cfa0b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c36b3d47383e13123641c3f9a58cfa0b", new Class[0], Void.TYPE);
        }
        else {
            DismissDialogAction.instance = new DismissDialogAction();
        }
    }

    public DismissDialogAction() {
        super();
    }

    public static DialogFactory.OnDismissListener getInstance() {
        DialogFactory.OnDismissListener listener;
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9d32355e34a1d1e05e8599555733b937", 4611686018427387904L, new Class[0], DialogFactory.OnDismissListener.class)) {
            listener = (DialogFactory.OnDismissListener) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9d32355e34a1d1e05e8599555733b937", new Class[0], DialogFactory.OnDismissListener.class);
        }
        else {
            // Returns the same object on every call.
            listener = DismissDialogAction.instance;
        }

        return listener;
    }

    @Override  // com.meituan.android.paybase.dialog.DialogFactory$OnDismissListener
    public void onClick(Dialog dialog) {
        if(PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "15d7a00fb9c33b28127fbfdcef0a54a3", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "15d7a00fb9c33b28127fbfdcef0a54a3", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }

        // Dismisses exactly the dialog passed in, so one shared instance can serve any number of
        // dialogs. A null dialog throws a NullPointerException here.
        dialog.dismiss();
    }
}
