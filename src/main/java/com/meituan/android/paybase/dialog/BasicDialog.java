/*
 * Adds nothing to BasePayDialog but two constructors that pass context and theme up, and a
 * listener type based on BaseDialog.OnClickListener.
 */
package com.meituan.android.paybase.dialog;

import android.content.Context;

/**
 * The message dialog that DialogFactory.DialogBuilder builds.
 */
public class BasicDialog extends BasePayDialog {
    public interface ButtonListener extends OnClickListener {
    }

    public BasicDialog(Context context) {
        super(context);
    }

    public BasicDialog(Context context, int theme) {
        super(context, theme);
    }
}
