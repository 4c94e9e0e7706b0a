/*
 * Dialog action whose only effect on click is to dismiss the dialog that raised it. The class
 * keeps a single instance, built in the static initializer and returned by getInstance to every
 * caller. The initializer, getInstance and onClick each let a PatchProxy redirect take the call
 * before running their own body.
 */
package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SingletonDismissAction implements DialogFactory.DialogAction {

    /**
     * Redirect consulted by all three PatchProxy checks here; a patch set on it can replace any of
     * those bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only when the initializer is not redirected. Otherwise it stays null, and an
     * unredirected getInstance returns null.
     */
    private static SingletonDismissAction instance;

    static {
        // Executed once at class loading. The empty Object and Class arrays tell the redirect that
        // the initializer takes no arguments.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3953a75a1fa8a03396e2eeb9f7ebdb6b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3953a75a1fa8a03396e2eeb9f7ebdb6b", new Class[0], Void.TYPE);
        } else {
            instance = new SingletonDismissAction();
        }
    }

    public static DialogFactory.DialogAction getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e206c06912b047f1de6530c4b2763d6c", 4611686018427387904L, new Class[0], DialogFactory.DialogAction.class)) {
            return (DialogFactory.DialogAction) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e206c06912b047f1de6530c4b2763d6c", new Class[0], DialogFactory.DialogAction.class);
        }
        // Returns the one shared object, which holds no state, so reusing it across dialogs and
        // callers has no effect on the others.
        return instance;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "ff9b64936a29f895dc7733229bdd91ba", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "ff9b64936a29f895dc7733229bdd91ba", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Works on whichever dialog the click came from, so one instance serves any number of
            // dialogs; a null argument throws NullPointerException.
            dialog.dismiss();
        }
    }

}
