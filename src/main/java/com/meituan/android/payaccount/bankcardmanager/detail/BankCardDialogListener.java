/*
 * Provides one shared dialog click callback that is built once in the static initializer and
 * handed out by getInstance. On click it passes the dialog to the static
 * BankCardDetailActivity.dismissDialogAndReport. It holds no activity reference and no per-dialog
 * state, so one object can be reused for many dialogs.
 */
package com.meituan.android.payaccount.bankcardmanager.detail;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless callback that dismisses the clicked dialog and reports the click, so one shared
 * instance serves every dialog.
 */
public final class BankCardDialogListener implements DialogFactory.DialogCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the else branch of the static initializer, which runs once when the class
     * loads.
     */
    private static BankCardDialogListener INSTANCE;

    static {
        // When PatchProxy reports a patch for the initializer, the dispatched code runs instead
        // and INSTANCE is not assigned here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ec481d536812846f77a28c647419e9c9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ec481d536812846f77a28c647419e9c9", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new BankCardDialogListener();
        }
    }

    /**
     * Returns the patched result when one is registered; otherwise it returns the single INSTANCE,
     * so repeated calls give the same object.
     */
    public static DialogFactory.DialogCallback getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e75ad6fd329281850f017dc6e353adb5", 4611686018427387904L, new Class[0], DialogFactory.DialogCallback.class) ? (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e75ad6fd329281850f017dc6e353adb5", new Class[0], DialogFactory.DialogCallback.class) : INSTANCE;
    }

    @Override // com.meituan.android.paybase.dialog.DialogFactory.DialogCallback
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "0cf553c01a3883bfd610f2d5ecc86c77", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "0cf553c01a3883bfd610f2d5ecc86c77", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Calls a static method, so the click does not depend on which activity instance
            // created the dialog.
            BankCardDetailActivity.dismissDialogAndReport(dialog);
        }
    }
}
