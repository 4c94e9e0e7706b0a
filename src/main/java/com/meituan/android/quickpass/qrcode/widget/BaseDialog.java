package com.meituan.android.quickpass.qrcode.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the QR module's dialogs: the callback type of their buttons and their button looks.
 */
public class BaseDialog extends Dialog {

    /**
     * Told which dialog's button or link was tapped.
     */
    public interface DialogCallback {
        void onAction(Dialog dialog);
    }

    /**
     * SAME: both buttons look alike. DIFF: the right button is the highlighted one.
     */
    public enum ButtonStyle {
        SAME, DIFF
    }

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
