/*
 * Captures a PayActivity and a Prepay so that a later click on a DialogFactory dialog calls
 * PayActivity.handlePrepayDialog with both and the clicked dialog. The Prepay is stored by
 * reference at construction and read only when the click arrives. create and onClick first consult
 * PatchProxy.isSupport with changeQuickRedirect; when a redirect exists, they return or run the
 * dispatched call in place of their own code.
 */
package com.meituan.android.pay.activity;

import android.app.Dialog;

import com.meituan.android.pay.model.bean.Prepay;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PrepayDialogCallback implements DialogFactory.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PayActivity activity;
    private final Prepay prepay;

    public PrepayDialogCallback(PayActivity payActivity, Prepay prepay) {
        this.activity = payActivity;
        this.prepay = prepay;
    }

    public static DialogFactory.Callback create(PayActivity payActivity, Prepay prepay) {
        return PatchProxy.isSupport(new Object[]{payActivity, prepay}, null, changeQuickRedirect, true, "d8a01c1fe18ce6c3dba64357071ce8a3", 4611686018427387904L, new Class[]{PayActivity.class, Prepay.class}, DialogFactory.Callback.class) ? (DialogFactory.Callback) PatchProxy.accessDispatch(new Object[]{payActivity, prepay}, null, changeQuickRedirect, true, "d8a01c1fe18ce6c3dba64357071ce8a3", new Class[]{PayActivity.class, Prepay.class}, DialogFactory.Callback.class) : new PrepayDialogCallback(payActivity, prepay);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "1666673e095c9d466ab5edaacc53add2", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "1666673e095c9d466ab5edaacc53add2", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // The handler is static, so the stored activity and prepay are passed explicitly.
            PayActivity.handlePrepayDialog(this.activity, this.prepay, dialog);
        }
    }
}
