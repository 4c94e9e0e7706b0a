package com.meituan.android.paybase.dialog;

import android.content.Context;

/**
 * A pay dialog with a title, a message and up to two buttons; built by DialogFactory.DialogBuilder.
 */
public class BasePayDialog extends BaseDialog {
    public interface OnButtonClickListener extends OnClickListener {
    }

    public interface OnHighlightClickListener extends OnClickListener {
    }

    public BasePayDialog(Context context) {
        super(context);
    }

    public BasePayDialog(Context context, int theme) {
        super(context, theme);
    }
}
