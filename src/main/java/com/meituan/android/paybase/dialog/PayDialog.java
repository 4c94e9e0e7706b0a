package com.meituan.android.paybase.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The message dialog of the pay screens: title, message, detail lines and one or two buttons.
 */
public class PayDialog extends BasicDialog {
    public interface DialogClickListener extends OnClickListener {
    }

    /** A button that closes the dialog; implemented as onDialogDismiss. */
    public interface OnDismissListener extends OnClickListener {
        void onDialogDismiss(Dialog dialog);

        @Override
        default void onClick(Dialog dialog) {
            onDialogDismiss(dialog);
        }
    }

    public PayDialog(Context context) {
        super(context);
    }

    public PayDialog(Context context, int theme) {
        super(context, theme);
    }
}
