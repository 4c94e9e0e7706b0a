/*
 * Connects a password-verification dialog button to WithdrawIdentityAuthActivity. An activity and
 * a WithdrawVerifyPasswordFragment are captured when the callback is built, and
 * onRetrievePasswordClick receives both, plus the dialog, on click. Both create and onClick give a
 * loaded Robust patch the first chance to handle the call, and run their own code only when
 * isSupport returns false.
 */
package com.meituan.android.payaccount.balance;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WithdrawAuthPasswordDialogCallback implements DialogFactory.DialogCallback {
    // Robust hotfix hook: when a loaded patch supports a method, the call is dispatched to the patch
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are final, fixed at construction and not null-checked, so the callback always
     * forwards the same pair it was built with.
     */
    private final WithdrawIdentityAuthActivity activity;
    private final WithdrawVerifyPasswordFragment fragment;

    public WithdrawAuthPasswordDialogCallback(WithdrawIdentityAuthActivity activity, WithdrawVerifyPasswordFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * The Class array lists both parameter types in declaration order, matching the argument
     * array. A patch's result is cast to DialogCallback.
     */
    public static DialogFactory.DialogCallback create(WithdrawIdentityAuthActivity activity, WithdrawVerifyPasswordFragment fragment) {
        return PatchProxy.isSupport(new Object[]{activity, fragment}, null, changeQuickRedirect, true, "effb7a50bdbf1c2a8520ecee1ad35e15",
                4611686018427387904L, new Class[]{WithdrawIdentityAuthActivity.class, WithdrawVerifyPasswordFragment.class},
                DialogFactory.DialogCallback.class)
                ? (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[]{activity, fragment}, null, changeQuickRedirect, true,
                "effb7a50bdbf1c2a8520ecee1ad35e15", new Class[]{WithdrawIdentityAuthActivity.class, WithdrawVerifyPasswordFragment.class},
                DialogFactory.DialogCallback.class)
                : new WithdrawAuthPasswordDialogCallback(activity, fragment);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "3c17b770ec22df4bd70a657c46751a2a",
                4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "3c17b770ec22df4bd70a657c46751a2a",
                    new Class[]{Dialog.class}, void.class);
        } else {
            // Argument order matters: activity, then fragment, then the clicked dialog, as
            // onRetrievePasswordClick expects them.
            WithdrawIdentityAuthActivity.onRetrievePasswordClick(activity, fragment, dialog);
        }
    }
}
