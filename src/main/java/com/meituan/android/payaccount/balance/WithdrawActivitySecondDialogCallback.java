/*
 * Wraps a WithdrawActivity so a dialog button click reaches the static runConfirmDialogAction. It
 * does this by storing the activity at construction and forwarding it with the clicked dialog. The
 * create factory and onClick both check PatchProxy first and skip their own code when a loaded
 * patch handles the call.
 */
package com.meituan.android.payaccount.balance;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WithdrawActivitySecondDialogCallback implements DialogFactory.DialogCallback {
    // Robust hotfix hook: when a loaded patch supports a method, the call is dispatched to the patch
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and assigned only in the constructor. No null check is made, so a null activity is
     * forwarded as null.
     */
    private final WithdrawActivity activity;

    public WithdrawActivitySecondDialogCallback(WithdrawActivity activity) {
        this.activity = activity;
    }

    /**
     * The argument array and Class arrays mirror this factory's signature. The receiver is null
     * here, while onClick passes this.
     */
    public static DialogFactory.DialogCallback create(WithdrawActivity activity) {
        return PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "8105f996b3ba77a38869753cfbac1f5d",
                4611686018427387904L, new Class[]{WithdrawActivity.class}, DialogFactory.DialogCallback.class)
                ? (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true,
                "8105f996b3ba77a38869753cfbac1f5d", new Class[]{WithdrawActivity.class}, DialogFactory.DialogCallback.class)
                : new WithdrawActivitySecondDialogCallback(activity);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "754a052efb7289dc7e323bfcf91a747e",
                4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "754a052efb7289dc7e323bfcf91a747e",
                    new Class[]{Dialog.class}, void.class);
        } else {
            // Fallback when PatchProxy reports no patch: the stored activity and the clicked
            // dialog are handed on in that order.
            WithdrawActivity.runConfirmDialogAction(activity, dialog);
        }
    }
}
