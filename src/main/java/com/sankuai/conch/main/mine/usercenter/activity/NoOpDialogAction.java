/*
 * Singleton dialog-button listener whose click does nothing, for buttons that need a listener but
 * have no action of their own.
 */
package com.sankuai.conch.main.mine.usercenter.activity;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BaseDialog;

final class NoOpDialogAction implements BaseDialog.OnClickListener {
    public void onClick(Dialog dialog) {
    }

    public static final NoOpDialogAction instance = new NoOpDialogAction();

    private NoOpDialogAction() {
    }
}
