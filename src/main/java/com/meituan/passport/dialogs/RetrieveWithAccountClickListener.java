/*
 * A View.OnClickListener that captures a DynamicAlertDialogFragment.LoginPasswordRetrieve2 and an
 * account string, and on each click hands both, with the clicked view, to the static
 * LoginPasswordRetrieve2.onRetrieveWithAccountClick. create builds the listener from that pair.
 * create and onClick each return through PatchProxy.accessDispatch when PatchProxy.isSupport
 * reports a redirect, skipping their own body.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RetrieveWithAccountClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed when the listener is built, so every click reports the same account, even if the
     * source it came from changes later.
     */
    private final String account;
    /**
     * The same object receives every click forwarded by this listener.
     */
    private final DynamicAlertDialogFragment.LoginPasswordRetrieve2 retrieve;

    public RetrieveWithAccountClickListener(DynamicAlertDialogFragment.LoginPasswordRetrieve2 loginPasswordRetrieve2, String account) {
        this.retrieve = loginPasswordRetrieve2;
        this.account = account;
    }

    public static View.OnClickListener create(DynamicAlertDialogFragment.LoginPasswordRetrieve2 loginPasswordRetrieve2, String account) {
        return (PatchProxy.isSupport(new Object[]{loginPasswordRetrieve2, account}, null, changeQuickRedirect, true, "eb75618edbce098ab6b55f70147ba9ad", 4611686018427387904L, new Class[]{DynamicAlertDialogFragment.LoginPasswordRetrieve2.class, String.class}, View.OnClickListener.class)) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{loginPasswordRetrieve2, account}, null, changeQuickRedirect, true, "eb75618edbce098ab6b55f70147ba9ad", new Class[]{DynamicAlertDialogFragment.LoginPasswordRetrieve2.class, String.class}, View.OnClickListener.class) : new RetrieveWithAccountClickListener(loginPasswordRetrieve2, account);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "eb349ed4159b6b38d99e2d53a9719d79", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "eb349ed4159b6b38d99e2d53a9719d79", new Class[]{View.class}, Void.TYPE);
        } else {
            // The argument order here differs from the constructor's and create's (holder,
            // account) only in the added trailing view: holder first, then account, then view.
            DynamicAlertDialogFragment.LoginPasswordRetrieve2.onRetrieveWithAccountClick(this.retrieve, this.account, view);
        }
    }
}
