package com.meituan.android.paybase.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the pay dialogs, with the button listener type they all take.
 */
public class BaseDialog extends Dialog {
    /** Called when a dialog button is pressed, with the dialog it belongs to. */
    public interface OnClickListener {
        void onClick(Dialog dialog);
    }

    public interface DialogCallback extends OnClickListener {
    }

    public interface DialogButtonListener extends OnClickListener {
    }

    /** SAME: both buttons look alike; DIFF: the right one stands out. */
    public enum ButtonStyle {
        SAME, DIFF
    }

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
