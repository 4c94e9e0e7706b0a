package com.meituan.android.paybase.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A pay dialog with a title, a message and up to two buttons; built by DialogFactory.DialogBuilder.
 */
public class BasePayDialog extends BaseDialog {
    public interface OnButtonClickListener extends OnClickListener {
    }

    /** A tap on the dialog's highlighted text, which is handed on. */
    public interface OnHighlightClickListener {
        void onClick(Dialog dialog, String text);
    }

    public BasePayDialog(Context context) {
        super(context);
    }

    public BasePayDialog(Context context, int theme) {
        super(context, theme);
    }
}
