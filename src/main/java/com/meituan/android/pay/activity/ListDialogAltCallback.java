/*
 * Adapts HelpDialogUtils.DialogCallback so that confirming a dialog calls
 * PayActivity.handleListDialogAlt with the activity, the list captured at construction and the
 * confirmed dialog. It differs from ListDialogCallback only in the handler it reaches. create and
 * onConfirm each run their own body only when PatchProxy.isSupport finds no redirect on
 * changeQuickRedirect; otherwise the redirected result is used.
 */
package com.meituan.android.pay.activity;

import android.app.Dialog;

import com.meituan.android.paycommon.lib.utils.HelpDialogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ListDialogAltCallback implements HelpDialogUtils.DialogCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PayActivity activity;
    /**
     * Raw List kept by reference; the handler sees its contents as they are when the dialog is
     * confirmed.
     */
    private final List items;

    public ListDialogAltCallback(PayActivity payActivity, List list) {
        this.activity = payActivity;
        this.items = list;
    }

    public static HelpDialogUtils.DialogCallback create(PayActivity payActivity, List list) {
        return PatchProxy.isSupport(new Object[]{payActivity, list}, null, changeQuickRedirect, true, "b5b332f68491c07cc62c244eb7cb184e", 4611686018427387904L, new Class[]{PayActivity.class, List.class}, HelpDialogUtils.DialogCallback.class) ? (HelpDialogUtils.DialogCallback) PatchProxy.accessDispatch(new Object[]{payActivity, list}, null, changeQuickRedirect, true, "b5b332f68491c07cc62c244eb7cb184e", new Class[]{PayActivity.class, List.class}, HelpDialogUtils.DialogCallback.class) : new ListDialogAltCallback(payActivity, list);
    }

    @Override
    public void onConfirm(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "c2bfb96a2393d027cb62b6b1e0ed69f6", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "c2bfb96a2393d027cb62b6b1e0ed69f6", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            PayActivity.handleListDialogAlt(this.activity, this.items, dialog);
        }
    }
}
