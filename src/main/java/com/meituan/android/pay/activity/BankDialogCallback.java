/*
 * Binds a PayActivity, a BankInfo and an extras map so that a later dialog click calls
 * PayActivity.handleBankDialog with all three plus the clicked dialog. The values are captured by
 * reference at construction and read only at click time, so changes made to the map in between are
 * seen by the handler. Both methods defer to PatchProxy.accessDispatch when PatchProxy.isSupport
 * reports a redirect on changeQuickRedirect.
 */
package com.meituan.android.pay.activity;

import android.app.Dialog;

import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class BankDialogCallback implements DialogFactory.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PayActivity activity;
    private final BankInfo bankInfo;
    /**
     * Raw HashMap, stored as given; it is not copied here.
     */
    private final HashMap extras;

    public BankDialogCallback(PayActivity payActivity, BankInfo bankInfo, HashMap hashMap) {
        this.activity = payActivity;
        this.bankInfo = bankInfo;
        this.extras = hashMap;
    }

    public static DialogFactory.Callback create(PayActivity payActivity, BankInfo bankInfo, HashMap hashMap) {
        return PatchProxy.isSupport(new Object[]{payActivity, bankInfo, hashMap}, null, changeQuickRedirect, true, "8b17143b8e3644b1d01d35cfdd5581b3", 4611686018427387904L, new Class[]{PayActivity.class, BankInfo.class, HashMap.class}, DialogFactory.Callback.class) ? (DialogFactory.Callback) PatchProxy.accessDispatch(new Object[]{payActivity, bankInfo, hashMap}, null, changeQuickRedirect, true, "8b17143b8e3644b1d01d35cfdd5581b3", new Class[]{PayActivity.class, BankInfo.class, HashMap.class}, DialogFactory.Callback.class) : new BankDialogCallback(payActivity, bankInfo, hashMap);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "1fad0124b059ad7ab9ae0caff25e91d9", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "1fad0124b059ad7ab9ae0caff25e91d9", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Argument order is activity, bank info, extras, then dialog, matching the static
            // handler.
            PayActivity.handleBankDialog(this.activity, this.bankInfo, this.extras, dialog);
        }
    }
}
