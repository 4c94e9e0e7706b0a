/*
 * Stateless dialog action whose click just dismisses the dialog it was raised from. One instance
 * is built in the static initializer and returned by getInstance, so every caller shares the same
 * object. The initializer, getInstance and onClick each first offer the call to a PatchProxy
 * redirect.
 */
package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SharedDismissAction implements DialogFactory.DialogAction {

    /**
     * Redirect read by the initializer, getInstance and onClick; each check consults it before the
     * plain body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in the initializer's else branch. If the redirect claims the initializer, this
     * stays null, and getInstance returns null unless its own call is also redirected.
     */
    private static SharedDismissAction instance;

    static {
        // Runs once, when the class loads, with an empty argument array and a void return type.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7f338d0d54624b3fc6d4e9fee0b4acb9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7f338d0d54624b3fc6d4e9fee0b4acb9", new Class[0], Void.TYPE);
        } else {
            instance = new SharedDismissAction();
        }
    }

    public static DialogFactory.DialogAction getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6c5775952997253669b9a185cfe0d0bd", 4611686018427387904L, new Class[0], DialogFactory.DialogAction.class)) {
            return (DialogFactory.DialogAction) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6c5775952997253669b9a185cfe0d0bd", new Class[0], DialogFactory.DialogAction.class);
        }
        // Hands out the same shared object each time; sharing is possible because onClick keeps no
        // per-dialog state.
        return instance;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "c7e878cbc9a2c431dad869ad4e54e663", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "c7e878cbc9a2c431dad869ad4e54e663", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Calls dismiss directly on the argument, so a null dialog throws NullPointerException
            // here.
            dialog.dismiss();
        }
    }

}
