/*
 * Turns a dialog click into a call on PayActivity. The create factory binds an activity, an alert
 * page and a payment list page. onClick later hands those three, plus the clicked dialog, to
 * PayActivity.handleAlertDialog. When PatchProxy.isSupport reports a redirect through
 * changeQuickRedirect, each method passes its arguments to PatchProxy.accessDispatch instead of
 * running its own body.
 */
package com.meituan.android.pay.activity;

import android.app.Dialog;

import com.meituan.android.pay.model.bean.AlertPage;
import com.meituan.android.pay.model.bean.MtPaymentListPage;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayAlertDialogCallback implements DialogFactory.DialogCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final PayActivity activity;
    private final AlertPage alertPage;
    private final MtPaymentListPage paymentListPage;

    public PayAlertDialogCallback(PayActivity activity, AlertPage alertPage, MtPaymentListPage page) {
        this.activity = activity;
        this.alertPage = alertPage;
        this.paymentListPage = page;
    }

    /**
     * Factory used where a DialogCallback is expected. Unless a redirect is active, it builds a
     * new instance that holds the three arguments as given, with no null checks.
     */
    public static DialogFactory.DialogCallback create(PayActivity activity, AlertPage alertPage, MtPaymentListPage page) {
        if (PatchProxy.isSupport(new Object[]{activity, alertPage, page}, null, changeQuickRedirect, true, "1c5f97cbec3be6a52c324a84946b0ab0", 4611686018427387904L, new Class[]{PayActivity.class, AlertPage.class, MtPaymentListPage.class}, DialogFactory.DialogCallback.class)) {
            return (DialogFactory.DialogCallback) PatchProxy.accessDispatch(new Object[]{activity, alertPage, page}, null, changeQuickRedirect, true, "1c5f97cbec3be6a52c324a84946b0ab0", new Class[]{PayActivity.class, AlertPage.class, MtPaymentListPage.class}, DialogFactory.DialogCallback.class);
        } else {
            return new PayAlertDialogCallback(activity, alertPage, page);
        }
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "d42dc5f1a4cc82526fac400c989517db", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "d42dc5f1a4cc82526fac400c989517db", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // The callback has no logic of its own. PayActivity decides what the alert click does,
            // using the values captured at creation.
            PayActivity.handleAlertDialog(activity, alertPage, paymentListPage, dialog);
        }
    }
}
