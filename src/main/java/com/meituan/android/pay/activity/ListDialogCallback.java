/*
 * Turns a dialog confirmation into a call to PayActivity.handleListDialog, passing the activity
 * and list stored at construction along with the confirmed dialog. create and onConfirm check
 * PatchProxy.isSupport against the shared changeQuickRedirect before doing anything. A registered
 * redirect supplies the result instead, and this class then does not call the handler.
 */
package com.meituan.android.pay.activity;

import android.app.Dialog;

import com.meituan.android.paycommon.lib.utils.HelpDialogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ListDialogCallback implements HelpDialogUtils.DialogCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PayActivity activity;
    /**
     * Held by reference without copying, so later edits to the list are visible when onConfirm
     * fires.
     */
    private final List items;

    public ListDialogCallback(PayActivity payActivity, List list) {
        this.activity = payActivity;
        this.items = list;
    }

    public static HelpDialogUtils.DialogCallback create(PayActivity payActivity, List list) {
        return PatchProxy.isSupport(new Object[]{payActivity, list}, null, changeQuickRedirect, true, "7ff2f6022936c6f17e4678f8a6e798d4", 4611686018427387904L, new Class[]{PayActivity.class, List.class}, HelpDialogUtils.DialogCallback.class) ? (HelpDialogUtils.DialogCallback) PatchProxy.accessDispatch(new Object[]{payActivity, list}, null, changeQuickRedirect, true, "7ff2f6022936c6f17e4678f8a6e798d4", new Class[]{PayActivity.class, List.class}, HelpDialogUtils.DialogCallback.class) : new ListDialogCallback(payActivity, list);
    }

    @Override
    public void onConfirm(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "39cee1f2bac632dc1353f5a1ef2d8aff", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "39cee1f2bac632dc1353f5a1ef2d8aff", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Reached only when no redirect handled the confirmation.
            PayActivity.handleListDialog(this.activity, this.items, dialog);
        }
    }
}
