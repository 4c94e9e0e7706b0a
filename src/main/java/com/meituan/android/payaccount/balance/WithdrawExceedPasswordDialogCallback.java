/*
 * Handles a click on an exceed-type dialog without needing an activity. The callback keeps only
 * the dialog info and the password fragment, and on click passes both, with the clicked dialog, to
 * the static WithdrawIdentityAuthActivity.onExceedLeftClick. create and onClick each defer to a
 * loaded Robust patch when PatchProxy reports one.
 */
package com.meituan.android.payaccount.balance;

import android.app.Dialog;

import com.meituan.android.payaccount.balance.bean.WithdrawExceedDialogInfo;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WithdrawExceedPasswordDialogCallback implements DialogFactory.DialogCallback {
    // Robust hotfix hook: when a loaded patch supports a method, the call is dispatched to the patch
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are final and set only in the constructor. Because no activity is stored,
     * onExceedLeftClick must get everything it needs from these two and the dialog.
     */
    private final WithdrawExceedDialogInfo info;
    private final WithdrawVerifyPasswordFragment fragment;

    public WithdrawExceedPasswordDialogCallback(WithdrawExceedDialogInfo info, WithdrawVerifyPasswordFragment fragment) {
        this.info = info;
        this.fragment = fragment;
    }

    /**
     * The argument and Class arrays both list info before fragment, matching the parameter order;
     * a patch's result is cast to DialogCallback.
     */
    public static DialogFactory.DialogCallback create(WithdrawExceedDialogInfo info, WithdrawVerifyPasswordFragment fragment) {
        return PatchProxy.isSupport(new Object[]{info, fragment}, null, changeQuickRedirect, true, "da616a45cc8fa785c234e6aaec624c0a",
                4611686018427387904L, new Class[]{WithdrawExceedDialogInfo.class, WithdrawVerifyPasswordFragment.class},
                DialogFactory.DialogCallback.class)
                ? (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[]{info, fragment}, null, changeQuickRedirect, true,
                "da616a45cc8fa785c234e6aaec624c0a", new Class[]{WithdrawExceedDialogInfo.class, WithdrawVerifyPasswordFragment.class},
                DialogFactory.DialogCallback.class)
                : new WithdrawExceedPasswordDialogCallback(info, fragment);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "fd6b4d235a07f4d2ba802d939e4b99c2",
                4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "fd6b4d235a07f4d2ba802d939e4b99c2",
                    new Class[]{Dialog.class}, void.class);
        } else {
            // Reached only when no patch claimed the click; the call is static, so the callback
            // instance itself is not passed.
            WithdrawIdentityAuthActivity.onExceedLeftClick(info, fragment, dialog);
        }
    }
}
