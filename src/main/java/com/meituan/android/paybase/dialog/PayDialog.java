package com.meituan.android.paybase.dialog;

import android.content.Context;

/**
 * The message dialog of the pay screens: title, message, detail lines and one or two buttons.
 */
public class PayDialog extends BasicDialog {
    public interface DialogClickListener extends OnClickListener {
    }

    public interface OnDismissListener extends OnClickListener {
    }

    public PayDialog(Context context) {
        super(context);
    }

    public PayDialog(Context context, int theme) {
        super(context, theme);
    }
}
