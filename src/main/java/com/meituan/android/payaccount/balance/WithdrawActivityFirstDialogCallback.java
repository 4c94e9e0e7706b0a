/*
 * Turns a dialog button click into a call on WithdrawActivity. create wraps one activity in a
 * callback, and onClick later passes that activity and the clicked dialog to the static
 * runCancelDialogAction. Each method first asks PatchProxy whether a loaded patch claims the call,
 * and runs its own body only when none does.
 */
package com.meituan.android.payaccount.balance;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WithdrawActivityFirstDialogCallback implements DialogFactory.DialogCallback {
    // Robust hotfix hook: when a loaded patch supports a method, the call is dispatched to the patch
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and never null-checked, so whatever is passed in reaches
     * runCancelDialogAction unchanged.
     */
    private final WithdrawActivity activity;

    public WithdrawActivityFirstDialogCallback(WithdrawActivity activity) {
        this.activity = activity;
    }

    /**
     * Uses a null receiver because the method is static. A patch's return value is cast to
     * DialogCallback, so a patch must return an object of that type.
     */
    public static DialogFactory.DialogCallback create(WithdrawActivity activity) {
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "627243ebf49dcc251bc45ac747c1d040",
                4611686018427387904L, new Class[]{WithdrawActivity.class}, DialogFactory.DialogCallback.class)
                ? (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true,
                "627243ebf49dcc251bc45ac747c1d040", new Class[]{WithdrawActivity.class}, DialogFactory.DialogCallback.class)
                : new WithdrawActivityFirstDialogCallback(activity);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "c5448a675079f31a4ea2d48f42d0b4d6",
                4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "c5448a675079f31a4ea2d48f42d0b4d6",
                    new Class[]{Dialog.class}, void.class);
        } else {
            // Runs only when no patch claimed the click; the captured activity goes first and the
            // dialog second.
            WithdrawActivity.runCancelDialogAction(activity, dialog);
        }
    }
}
