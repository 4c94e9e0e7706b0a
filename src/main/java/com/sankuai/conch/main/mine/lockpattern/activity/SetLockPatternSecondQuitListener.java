/*
 * Handles the confirm button of the second step's quit dialog and of its upload-failed dialog. The
 * activity finishes with result 1, Activity.RESULT_FIRST_USER, and SetLockPatternFirstActivity
 * answers that by finishing with the same code.
 */
package com.sankuai.conch.main.mine.lockpattern.activity;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SetLockPatternSecondQuitListener implements DialogFactory.OnDialogClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SetLockPatternSecondActivity activity;

    public SetLockPatternSecondQuitListener(SetLockPatternSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "4628629a77a38c276f7a7c868c5f0c0d", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "4628629a77a38c276f7a7c868c5f0c0d", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            // Code 1 rather than the pattern-set code 221, so the first step does not report OK.
            this.activity.setResult(1);
            this.activity.finish();
        }
    }
}
