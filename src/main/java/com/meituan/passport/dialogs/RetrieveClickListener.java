/*
 * A View.OnClickListener that keeps one DynamicAlertDialogFragment.LoginPasswordRetrieve2 and,
 * when clicked, forwards that object and the clicked view to the static
 * LoginPasswordRetrieve2.onRetrieveClick. create builds it, and create and onClick both return
 * through PatchProxy.accessDispatch instead of running their bodies when PatchProxy.isSupport
 * reports a redirect.
 */
package com.meituan.passport.dialogs;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RetrieveClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured once in the constructor. The same object is used for every click, whichever view
     * fires it.
     */
    private final DynamicAlertDialogFragment.LoginPasswordRetrieve2 retrieve;

    public RetrieveClickListener(DynamicAlertDialogFragment.LoginPasswordRetrieve2 loginPasswordRetrieve2) {
        this.retrieve = loginPasswordRetrieve2;
    }

    public static View.OnClickListener create(DynamicAlertDialogFragment.LoginPasswordRetrieve2 loginPasswordRetrieve2) {
        return (PatchProxy.isSupport(new Object[]{loginPasswordRetrieve2}, null, changeQuickRedirect, true, "ea7984fe1fb1de1fb5550983d3a3a8db", 4611686018427387904L, new Class[]{DynamicAlertDialogFragment.LoginPasswordRetrieve2.class}, View.OnClickListener.class)) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{loginPasswordRetrieve2}, null, changeQuickRedirect, true, "ea7984fe1fb1de1fb5550983d3a3a8db", new Class[]{DynamicAlertDialogFragment.LoginPasswordRetrieve2.class}, View.OnClickListener.class) : new RetrieveClickListener(loginPasswordRetrieve2);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "98175a9ddc9db926d5b8bba15e61e5bc", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "98175a9ddc9db926d5b8bba15e61e5bc", new Class[]{View.class}, Void.TYPE);
        } else {
            // The held object is handed over as an argument rather than used as a receiver, so
            // this line itself does not dereference it.
            DynamicAlertDialogFragment.LoginPasswordRetrieve2.onRetrieveClick(this.retrieve, view);
        }
    }
}
