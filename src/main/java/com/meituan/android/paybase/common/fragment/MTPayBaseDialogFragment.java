package com.meituan.android.paybase.common.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.meituan.android.paybase.dialog.BaseDialog;

import java.util.HashMap;

/**
 * A pay dialog kept across configuration changes: the subclass makes the dialog in createDialog.
 */
public abstract class MTPayBaseDialogFragment extends DialogFragment {
    protected abstract BaseDialog createDialog(Bundle savedInstanceState);

    /** The tag the dialog is shown under. */
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    public HashMap<String, Object> getAnalyticsParams() {
        return new HashMap<>();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(savedInstanceState);
    }
}
