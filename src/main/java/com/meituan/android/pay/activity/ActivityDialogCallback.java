/*
 * Forwards a dialog click to PayActivity.handleActivityDialog, handing over the activity captured
 * at construction together with the clicked dialog. Both create and onClick first ask
 * PatchProxy.isSupport whether a redirect is registered on changeQuickRedirect. If one is, they
 * return or run the dispatched result instead of their own body.
 */
package com.meituan.android.pay.activity;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityDialogCallback implements DialogFactory.Callback {
    /**
     * Static and shared by both methods; while it yields no redirect, the plain code paths run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PayActivity activity;

    public ActivityDialogCallback(PayActivity payActivity) {
        this.activity = payActivity;
    }

    public static DialogFactory.Callback create(PayActivity payActivity) {
        return PatchProxy.isSupport(new Object[]{payActivity}, null, changeQuickRedirect, true, "99a7d0436f4edbf673eb97b39a16ead6", 4611686018427387904L, new Class[]{PayActivity.class}, DialogFactory.Callback.class) ? (DialogFactory.Callback) PatchProxy.accessDispatch(new Object[]{payActivity}, null, changeQuickRedirect, true, "99a7d0436f4edbf673eb97b39a16ead6", new Class[]{PayActivity.class}, DialogFactory.Callback.class) : new ActivityDialogCallback(payActivity);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "00d747189912519b9ca85f1a9ed01f57", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "00d747189912519b9ca85f1a9ed01f57", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // The handler is static, so the stored activity is passed in as its first argument.
            PayActivity.handleActivityDialog(this.activity, dialog);
        }
    }
}
