/*
 * A View.OnClickListener that holds one DynamicAlertDialogFragment.LoginPasswordRetrieve2 and, on
 * each click, passes it and the clicked view to the static
 * LoginPasswordRetrieve2.onAlternateClick. create builds the listener for a given holder. Both
 * create and onClick yield to PatchProxy.accessDispatch whenever PatchProxy.isSupport reports a
 * redirect through changeQuickRedirect.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RetrieveAlternateClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction, so every click on any view this listener is attached to acts on this
     * same object.
     */
    private final DynamicAlertDialogFragment.LoginPasswordRetrieve2 retrieve;

    public RetrieveAlternateClickListener(DynamicAlertDialogFragment.LoginPasswordRetrieve2 loginPasswordRetrieve2) {
        this.retrieve = loginPasswordRetrieve2;
    }

    public static View.OnClickListener create(DynamicAlertDialogFragment.LoginPasswordRetrieve2 loginPasswordRetrieve2) {
        return (PatchProxy.isSupport(new Object[]{loginPasswordRetrieve2}, null, changeQuickRedirect, true, "831eadfe650d516bd413cb1b090da377", 4611686018427387904L, new Class[]{DynamicAlertDialogFragment.LoginPasswordRetrieve2.class}, View.OnClickListener.class)) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{loginPasswordRetrieve2}, null, changeQuickRedirect, true, "831eadfe650d516bd413cb1b090da377", new Class[]{DynamicAlertDialogFragment.LoginPasswordRetrieve2.class}, View.OnClickListener.class) : new RetrieveAlternateClickListener(loginPasswordRetrieve2);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bde5cc5b2a67b2bd0dddb517b9af5917", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bde5cc5b2a67b2bd0dddb517b9af5917", new Class[]{View.class}, Void.TYPE);
        } else {
            // The static form takes the held object explicitly as its first argument instead of
            // being called on it. A null holder is therefore passed through rather than failing
            // here.
            DynamicAlertDialogFragment.LoginPasswordRetrieve2.onAlternateClick(this.retrieve, view);
        }
    }
}
