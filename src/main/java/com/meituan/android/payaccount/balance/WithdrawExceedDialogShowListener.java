/*
 * Reacts to a dialog being shown by passing the dialog's interface and a captured
 * WithdrawExceedDialogInfo to WithdrawIdentityAuthActivity.onExceedDismiss. create builds the
 * listener and onShow does the forwarding. Both let a loaded Robust patch handle the call first.
 */
package com.meituan.android.payaccount.balance;

import android.content.DialogInterface;

import com.meituan.android.payaccount.balance.bean.WithdrawExceedDialogInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WithdrawExceedDialogShowListener implements DialogInterface.OnShowListener {
    // Robust hotfix hook: when a loaded patch supports a method, the call is dispatched to the patch
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final, set once in the constructor; the same info object is forwarded every time onShow
     * fires.
     */
    private final WithdrawExceedDialogInfo info;

    public WithdrawExceedDialogShowListener(WithdrawExceedDialogInfo info) {
        this.info = info;
    }

    /**
     * Unlike the sibling classes, this factory returns a DialogInterface.OnShowListener, and the
     * patch result is cast to that type.
     */
    public static DialogInterface.OnShowListener create(WithdrawExceedDialogInfo info) {
        return PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, "63a7015800efe830c41365329a2673b6",
                4611686018427387904L, new Class[]{WithdrawExceedDialogInfo.class}, DialogInterface.OnShowListener.class)
                ? (DialogInterface.OnShowListener) PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true,
                "63a7015800efe830c41365329a2673b6", new Class[]{WithdrawExceedDialogInfo.class}, DialogInterface.OnShowListener.class)
                : new WithdrawExceedDialogShowListener(info);
    }

    @Override
    public void onShow(DialogInterface di) {
        // The Class array names DialogInterface rather than Dialog, since onShow receives the
        // interface type.
        if (PatchProxy.isSupport(new Object[]{di}, this, changeQuickRedirect, false, "6180540e5cb3903b7b67fe0e930aa7c0",
                4611686018427387904L, new Class[]{DialogInterface.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{di}, this, changeQuickRedirect, false, "6180540e5cb3903b7b67fe0e930aa7c0",
                    new Class[]{DialogInterface.class}, void.class);
        } else {
            // Called on show even though the target is named onExceedDismiss; info comes first and
            // the shown dialog's interface second.
            WithdrawIdentityAuthActivity.onExceedDismiss(info, di);
        }
    }
}
