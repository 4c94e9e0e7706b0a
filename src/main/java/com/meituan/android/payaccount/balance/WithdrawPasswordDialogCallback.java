/*
 * Sends a password dialog's click to WithdrawIdentityAuthActivity.onPasswordCancel, together with
 * the WithdrawVerifyPasswordFragment captured at construction. This is the smallest of these
 * adapters, holding a single fragment. Its factory and click handler both check PatchProxy before
 * running their own body.
 */
package com.meituan.android.payaccount.balance;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WithdrawPasswordDialogCallback implements DialogFactory.DialogCallback {
    // Robust hotfix hook: when a loaded patch supports a method, the call is dispatched to the patch
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only captured state. It is final and not null-checked, so onPasswordCancel receives
     * exactly the fragment given to create.
     */
    private final WithdrawVerifyPasswordFragment fragment;

    public WithdrawPasswordDialogCallback(WithdrawVerifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A static factory, so PatchProxy gets a null receiver. If no patch applies, a fresh instance
     * is returned on each call.
     */
    public static DialogFactory.DialogCallback create(WithdrawVerifyPasswordFragment fragment) {
        return PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "80bf68c7e0fb6f225db6b7eff81ae25c",
                4611686018427387904L, new Class[]{WithdrawVerifyPasswordFragment.class}, DialogFactory.DialogCallback.class)
                ? (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true,
                "80bf68c7e0fb6f225db6b7eff81ae25c", new Class[]{WithdrawVerifyPasswordFragment.class}, DialogFactory.DialogCallback.class)
                : new WithdrawPasswordDialogCallback(fragment);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "e520a92b16967eb7be724097f5339ef7",
                4611686018427387904L, new Class[]{Dialog.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "e520a92b16967eb7be724097f5339ef7",
                    new Class[]{Dialog.class}, void.class);
        } else {
            // Default path: the fragment, then the clicked dialog.
            WithdrawIdentityAuthActivity.onPasswordCancel(fragment, dialog);
        }
    }
}
