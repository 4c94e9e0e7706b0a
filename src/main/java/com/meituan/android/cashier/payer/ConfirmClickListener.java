/*
 * Supplies one shared, stateless DialogInterface.OnClickListener that forwards every click to
 * PayDialogs.onDialogClick with the dialog and button index unchanged. Each method first asks
 * PatchProxy.isSupport whether changeQuickRedirect takes the call; if it does, accessDispatch
 * handles it and the local body is skipped.
 */
package com.meituan.android.cashier.payer;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in the static block below, but only on the branch that PatchProxy does not take;
     * getInstance hands this same object to every caller.
     */
    private static ConfirmClickListener INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4d5bc0d6d31228519eb54bb1336a3ba2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4d5bc0d6d31228519eb54bb1336a3ba2", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ConfirmClickListener();
        }
    }

    /**
     * The listener holds no instance fields, so one object can serve any number of dialogs at the
     * same time.
     */
    public static DialogInterface.OnClickListener getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5f2230ebbb6b918265c7e54e925f7c48", 4611686018427387904L, new Class[0], DialogInterface.OnClickListener.class) ? (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5f2230ebbb6b918265c7e54e925f7c48", new Class[0], DialogInterface.OnClickListener.class) : INSTANCE;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "c63dd262952677c94aefe2c40e28f7f8", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, "c63dd262952677c94aefe2c40e28f7f8", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The value of which is the Android button identifier, such as
            // DialogInterface.BUTTON_POSITIVE, and it is forwarded exactly as received.
            PayDialogs.onDialogClick(dialogInterface, which);
        }
    }
}
