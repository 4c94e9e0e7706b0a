/*
 * Handles the confirm button of the first step's quit dialog. The activity finishes with result
 * code 1, the value of Activity.RESULT_FIRST_USER, the same code the first step passes up when the
 * second step gives up.
 */
package com.sankuai.conch.main.mine.lockpattern.activity;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SetLockPatternFirstQuitListener implements DialogFactory.OnDialogClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity the dialog belongs to, set once in the constructor.
     */
    public final SetLockPatternFirstActivity activity;

    public SetLockPatternFirstQuitListener(SetLockPatternFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "1e3d222893f3233cb7e286dc335d1afb", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "1e3d222893f3233cb7e286dc335d1afb", new Class[]{Dialog.class}, Void.TYPE);
            return;
        }
        this.activity.setResult(1);
        this.activity.finish();
    }
}
