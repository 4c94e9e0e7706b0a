/*
 * Routes a click on an exceed-type dialog to
 * WithdrawIdentityAuthActivity.onExceedFirstButtonClick. Three references (the activity, the
 * WithdrawExceedDialogInfo that describes the dialog, and the password fragment) are captured by
 * the constructor and replayed together with the clicked dialog. create and onClick each consult
 * PatchProxy first, so a loaded patch can replace either the callback's construction or its click
 * handling.
 */
package com.meituan.android.payaccount.balance;

import android.app.Dialog;

import com.meituan.android.payaccount.balance.bean.WithdrawExceedDialogInfo;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WithdrawExceedAuthDialogCallback implements DialogFactory.DialogCallback {
    // Robust hotfix hook: when a loaded patch supports a method, the call is dispatched to the patch
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These three final fields hold the state captured when the callback is built. None is copied
     * or null-checked here, so later changes made through the info object are seen at click time.
     */
    private final WithdrawIdentityAuthActivity activity;
    private final WithdrawExceedDialogInfo info;
    private final WithdrawVerifyPasswordFragment fragment;

    public WithdrawExceedAuthDialogCallback(WithdrawIdentityAuthActivity activity, WithdrawExceedDialogInfo info, WithdrawVerifyPasswordFragment fragment) {
        this.activity = activity;
        this.info = info;
        this.fragment = fragment;
    }

    /**
     * The argument array and the Class array list activity, info and fragment in the same order; a
     * mismatch between them would break the patch lookup for this signature.
     */
    public static DialogFactory.DialogCallback create(WithdrawIdentityAuthActivity activity, WithdrawExceedDialogInfo info, WithdrawVerifyPasswordFragment fragment) {
        return PatchProxy.isSupport(new Object[]{activity, info, fragment}, null, changeQuickRedirect, true,
                "41cb0c8559c22d56bed076337f53d200", 4611686018427387904L,
                new Class[]{WithdrawIdentityAuthActivity.class, WithdrawExceedDialogInfo.class, WithdrawVerifyPasswordFragment.class},
                DialogFactory.DialogCallback.class)
                ? (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[]{activity, info, fragment}, null, changeQuickRedirect, true,
                "41cb0c8559c22d56bed076337f53d200",
                new Class[]{WithdrawIdentityAuthActivity.class, WithdrawExceedDialogInfo.class, WithdrawVerifyPasswordFragment.class},
                DialogFactory.DialogCallback.class)
                : new WithdrawExceedAuthDialogCallback(activity, info, fragment);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "62e5d8fd2b96c945426f67a9eb746a75",
                4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "62e5d8fd2b96c945426f67a9eb746a75",
                    new Class[]{Dialog.class}, void.class);
        } else {
            // Forwards activity, info, fragment and dialog in that order, only when no patch took
            // the click.
            WithdrawIdentityAuthActivity.onExceedFirstButtonClick(activity, info, fragment, dialog);
        }
    }
}
