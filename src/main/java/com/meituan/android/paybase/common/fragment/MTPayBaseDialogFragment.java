package com.meituan.android.paybase.common.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.meituan.android.paybase.dialog.BaseDialog;

/**
 * A pay dialog kept across configuration changes: the subclass makes the dialog in createDialog.
 */
public abstract class MTPayBaseDialogFragment extends DialogFragment {
    protected abstract BaseDialog createDialog(Bundle savedInstanceState);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(savedInstanceState);
    }
}
