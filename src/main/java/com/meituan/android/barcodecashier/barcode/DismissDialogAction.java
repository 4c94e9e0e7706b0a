/*
 * Dialog button action that only dismisses the dialog it is clicked in. It holds no state, so a
 * single instance built in the static initializer is handed out by getInstance.
 */
package com.meituan.android.barcodecashier.barcode;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory.DialogAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissDialogAction implements DialogAction {

    /**
     * Created once when the class loads; onClick uses only its argument, so sharing this instance
     * across dialogs carries no state between them.
     */
    private static DismissDialogAction INSTANCE;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
            "857725a133aa5454599e06655eac2d94", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                "857725a133aa5454599e06655eac2d94", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new DismissDialogAction();
        }
    }

    public static DialogAction getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
            "68fb4da5b02e23837fb390d5d8d779e8", 4611686018427387904L, new Class[0],
            DialogAction.class)) {
            return (DialogAction) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect,
                true, "68fb4da5b02e23837fb390d5d8d779e8", new Class[0], DialogAction.class);
        }
        return INSTANCE;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[] {dialog}, this, changeQuickRedirect, false,
            "99760e693735a98c0da552aabc26cdf5", 4611686018427387904L, new Class[]{Dialog.class},
            Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {dialog}, this, changeQuickRedirect, false,
                "99760e693735a98c0da552aabc26cdf5", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Only dismisses; the activity behind the dialog keeps running.
            dialog.dismiss();
        }
    }
}
