/*
 * Offers a single stateless dismiss listener that closes any dialog handed to its onClick. A
 * static initializer builds the one instance at class load, and getInstance returns that object
 * instead of creating new ones. The listener captures nothing, so sharing it across dialogs is
 * fine. As in the other listeners here, every method first lets PatchProxy check
 * changeQuickRedirect and uses accessDispatch's result when a redirect is registered.
 */
package com.meituan.android.payaccount.paymanager.activity;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissDialogListener implements DialogFactory.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The one instance handed out by getInstance; only the static block writes it.
     */
    private static DismissDialogListener instance;

    static {
        // The constructor call sits on the else branch only, so a redirect at class load leaves
        // instance unset, that is, null.
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8ef602e49f7f91ea4006adc74c541023", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8ef602e49f7f91ea4006adc74c541023", new Class[0], Void.TYPE);
        }
        else {
            DismissDialogListener.instance = new DismissDialogListener();
        }
    }

    public DismissDialogListener() {
        super();
    }

    public static DialogFactory.OnDismissListener getInstance() {
        DialogFactory.OnDismissListener listener;
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "82d9e14c44df91dcdee866b6403c42a5", 4611686018427387904L, new Class[0], DialogFactory.OnDismissListener.class)) {
            listener = (DialogFactory.OnDismissListener) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "82d9e14c44df91dcdee866b6403c42a5", new Class[0], DialogFactory.OnDismissListener.class);
        }
        else {
            // Returns the object created during class initialization; no new instance is made.
            listener = DismissDialogListener.instance;
        }

        return listener;
    }

    @Override  // com.meituan.android.paybase.dialog.DialogFactory$OnDismissListener
    public void onClick(Dialog dialog) {
        if(PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "128537f0b03a440036fb338f6c08727e", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "128537f0b03a440036fb338f6c08727e", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }

        // Dismisses the dialog supplied by the caller rather than any stored one, so the shared
        // instance suits any dialog; a null dialog throws a NullPointerException.
        dialog.dismiss();
    }
}
