/*
 * A shared dialog button listener whose click does nothing; VerifyLockPatternLoginActivity passes
 * its single INSTANCE as the cancel button of the forgot-pattern dialog.
 */
package com.sankuai.conch.main.mine.lockpattern.activity;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EmptyDialogListener implements DialogFactory.DialogListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final EmptyDialogListener INSTANCE;

    static {
        EmptyDialogListener instance = null;
        // PatchProxy hands this initializer to a loaded Robust patch when one exists; otherwise
        // the single instance is built here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8fcd28a84f280f6a2ad13686dee21731", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8fcd28a84f280f6a2ad13686dee21731", new Class[0], Void.TYPE);
        } else {
            instance = new EmptyDialogListener();
        }
        INSTANCE = instance;
    }

    /**
     * Runs no code, so the button adds no action beyond what the dialog itself does.
     */
    @Override
    public final void onClick(Dialog dialog) {
    }
}
