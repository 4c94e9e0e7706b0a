/*
 * Provides one shared DialogFactory click listener that calls SetPasswordFragment.dismissDialog
 * with the clicked dialog. Unlike the fragment-bound listeners, it holds no fragment. The static
 * initializer creates the single instance, and getInstance returns it. Callers that need only to
 * dismiss the dialog can reuse this one object.
 */
package com.meituan.android.paycommon.lib.paypassword.setpassword;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StaticDialogDismissListener implements DialogFactory.OnDialogClickListener {

    /**
     * PatchProxy checks this hook in the static initializer and in each method. A patch sends the
     * call to accessDispatch instead of running the code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the static initializer's unpatched branch. If that branch is skipped,
     * INSTANCE stays null unless a patch sets it.
     */
    private static StaticDialogDismissListener INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "97ae0b05c68f4a0c41f11c9e89351f7b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "97ae0b05c68f4a0c41f11c9e89351f7b", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new StaticDialogDismissListener();
        }
    }

    /**
     * Returns the same object on every unpatched call, because the listener keeps no per-dialog
     * state.
     */
    public static DialogFactory.OnDialogClickListener getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "13ea7e38495630b034b48b7114b0ecab", 4611686018427387904L, new Class[0], DialogFactory.OnDialogClickListener.class)) {
            return (DialogFactory.OnDialogClickListener) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "13ea7e38495630b034b48b7114b0ecab", new Class[0], DialogFactory.OnDialogClickListener.class);
        }
        return INSTANCE;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "d75762ee1d49829eb723dec0141de446", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "d75762ee1d49829eb723dec0141de446", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // The clicked dialog is the only input; dismissDialog is static and needs no fragment.
            SetPasswordFragment.dismissDialog(dialog);
        }
    }
}
