/*
 * Builds a dialog click callback tied to one BankCardDetailActivity and one PasswordPageText. When
 * clicked, it calls that activity's dismissAndOpenPasswordPage with the stored text and the
 * clicked dialog. Both fields are final, so a callback keeps the same target and text for its
 * whole life. Each create call makes a new object, because every instance carries its own pair.
 */
package com.meituan.android.payaccount.bankcardmanager.detail;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.password.verifypassword.PasswordPageText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click callback that passes the clicked dialog, with the page text captured at creation, to the
 * captured activity's dismissAndOpenPasswordPage.
 */
public final class PasswordVerifyDialogListener implements DialogFactory.DialogCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strong reference, so the activity stays reachable for as long as any dialog keeps this
     * callback.
     */
    private final BankCardDetailActivity activity;
    /**
     * The text captured at creation; the click uses this object, not any text the activity may
     * hold later.
     */
    private final PasswordPageText passwordPageText;

    /**
     * Factory path: it returns the patched result when one is registered, and otherwise a fresh
     * listener for the given pair.
     */
    public static DialogFactory.DialogCallback create(BankCardDetailActivity activity, PasswordPageText passwordPageText) {
        return PatchProxy.isSupport(new Object[]{activity, passwordPageText}, null, changeQuickRedirect, true, "ba193698ba4652958ef3dfdfd08cdf21", 4611686018427387904L, new Class[]{BankCardDetailActivity.class, PasswordPageText.class}, DialogFactory.DialogCallback.class) ? (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[]{activity, passwordPageText}, null, changeQuickRedirect, true, "ba193698ba4652958ef3dfdfd08cdf21", new Class[]{BankCardDetailActivity.class, PasswordPageText.class}, DialogFactory.DialogCallback.class) : new PasswordVerifyDialogListener(activity, passwordPageText);
    }

    @Override // com.meituan.android.paybase.dialog.DialogFactory.DialogCallback
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "8e1ec1b1b8d25916c9a91fcf45aa9341", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "8e1ec1b1b8d25916c9a91fcf45aa9341", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // The text comes first and the dialog second; a null activity would only surface here,
            // as a NullPointerException at click time.
            this.activity.dismissAndOpenPasswordPage(this.passwordPageText, dialog);
        }
    }

    /**
     * Unlike create, this constructor has no PatchProxy guard and stores both arguments directly,
     * without checking them.
     */
    public PasswordVerifyDialogListener(BankCardDetailActivity activity, PasswordPageText passwordPageText) {
        this.activity = activity;
        this.passwordPageText = passwordPageText;
    }
}
