/*
 * Dialog button listener that MTCVerifySMSActivity attaches to the dialog shown on error code
 * 118016. onClick calls MTCVerifySMSActivity.finishActivityFor, which finishes the activity
 * without setting a result. It differs from SmsCancelListener only in that exit path, so the
 * caller sees the default result here and result 342 there.
 */
package com.meituan.android.cashier.activity;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SmsDismissListener implements DialogFactory.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity to finish on click, fixed at construction.
     */
    private final MTCVerifySMSActivity activity;

    public SmsDismissListener(MTCVerifySMSActivity mTCVerifySMSActivity) {
        this.activity = mTCVerifySMSActivity;
    }

    public static DialogFactory.OnClickListener createListener(MTCVerifySMSActivity mTCVerifySMSActivity) {
        // Factory used by MTCVerifySMSActivity; without a patch it simply wraps the given activity
        // in a new listener.
        return !PatchProxy.isSupport(new Object[]{mTCVerifySMSActivity}, null, changeQuickRedirect, true, "8909ead62b18377d7c2638bc4047fecd", 4611686018427387904L, new Class[]{MTCVerifySMSActivity.class}, DialogFactory.OnClickListener.class) ? new SmsDismissListener(mTCVerifySMSActivity) : (DialogFactory.OnClickListener) PatchProxy.accessDispatch(new Object[]{mTCVerifySMSActivity}, null, changeQuickRedirect, true, "8909ead62b18377d7c2638bc4047fecd", new Class[]{MTCVerifySMSActivity.class}, DialogFactory.OnClickListener.class);
    }

    @Override
    public void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "d4ea69b88ba6c0f2e382e9cc85914b5a", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "d4ea69b88ba6c0f2e382e9cc85914b5a", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // No setResult happens on this path, so the activity's caller receives its default
            // result, RESULT_CANCELED unless one was set earlier.
            MTCVerifySMSActivity.finishActivityFor(this.activity, dialog);
        }
    }
}
