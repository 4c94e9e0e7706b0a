/*
 * Dialog button listener that ends MTCVerifySMSActivity with result 342. onClick passes the dialog
 * to MTCVerifySMSActivity.dismissDialogAndReturnFor, which dismisses it, sets the result and
 * finishes. MTCVerifySMSActivity creates it through createListener for the dialog shown on error
 * code 117003. The activity reference is held for as long as the dialog keeps the listener.
 */
package com.meituan.android.cashier.activity;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SmsCancelListener implements DialogFactory.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity to end on click, fixed at construction.
     */
    private final MTCVerifySMSActivity activity;

    public SmsCancelListener(MTCVerifySMSActivity mTCVerifySMSActivity) {
        this.activity = mTCVerifySMSActivity;
    }

    public static DialogFactory.OnClickListener createListener(MTCVerifySMSActivity mTCVerifySMSActivity) {
        // Factory used by MTCVerifySMSActivity; without a patch it simply wraps the given activity
        // in a new listener.
        return !PatchProxy.isSupport(new Object[]{mTCVerifySMSActivity}, null, changeQuickRedirect, true, "d7456d4a1f3dc6d3c0d01143b38b09da", 4611686018427387904L, new Class[]{MTCVerifySMSActivity.class}, DialogFactory.OnClickListener.class) ? new SmsCancelListener(mTCVerifySMSActivity) : (DialogFactory.OnClickListener) PatchProxy.accessDispatch(new Object[]{mTCVerifySMSActivity}, null, changeQuickRedirect, true, "d7456d4a1f3dc6d3c0d01143b38b09da", new Class[]{MTCVerifySMSActivity.class}, DialogFactory.OnClickListener.class);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "39366ca745cd8750eea4a7c7580cd570", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "39366ca745cd8750eea4a7c7580cd570", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Goes through the static bridge because dismissDialogAndReturn is private to the
            // activity.
            MTCVerifySMSActivity.dismissDialogAndReturnFor(this.activity, dialog);
        }
    }
}
