/*
 * Supplies one shared DialogFactory callback that holds no fragment and hands the clicked dialog
 * to the static SetNoPassPayFragment.dismissAlertDialog. The static initializer builds the
 * instance once when the class initializes, unless dispatched, and getInstance hands it out. Each
 * of the three steps first asks PatchProxy.isSupport and, if accepted, runs accessDispatch instead
 * of its own body.
 */
package com.meituan.android.payaccount.paymanager.fragment;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogDismissSingleton implements DialogFactory.DialogCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    // assigned only when no patch handles the static initializer
    private static DialogDismissSingleton INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1cff3b78e435529315227d1d810b0f1a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1cff3b78e435529315227d1d810b0f1a", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new DialogDismissSingleton();
        }
    }

    public static DialogFactory.DialogCallback getInstance() {
        // Returns INSTANCE, which is still null if the static initializer was dispatched, unless
        // this call is itself dispatched and returns the dispatched result.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "76a733c14aeb5cecd972b25250c61fec", 4611686018427387904L, new Class[0], DialogFactory.DialogCallback.class) ? (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "76a733c14aeb5cecd972b25250c61fec", new Class[0], DialogFactory.DialogCallback.class) : INSTANCE;
    }

    @Override // com.meituan.android.paybase.dialog.DialogFactory.DialogCallback
    public void onClick(Dialog dialog) {
        // One object can serve every dialog because onClick reads no instance state; the dialog
        // argument is the only value passed on.
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "d0c7e806da758eb1add100caa38d39fb", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "d0c7e806da758eb1add100caa38d39fb", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            SetNoPassPayFragment.dismissAlertDialog(dialog);
        }
    }
}
