/*
 * Builds a waiting dialog entirely in code: a white, centered vertical layout with an optional
 * logo, a spinner and an optional line of text. The dialog cannot be cancelled by the user, so its
 * owner must dismiss it.
 */
package com.meituan.android.paybase.dialog.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The waiting dialog of the pay screens: a spinner, an optional logo and a line of text.
 */
public class PayProgressDialog extends Dialog {
    public PayProgressDialog(Context context) {
        // A logo id of 0 and null text give a dialog with only the spinner.
        this(context, 0, null);
    }

    public PayProgressDialog(Context context, int logoResId, String text) {
        super(context);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp, so it looks smaller on dense screens.
        root.setPadding(48, 48, 48, 48);
        root.setBackgroundColor(Color.WHITE);
        // Zero means no logo, since 0 is never a valid resource id.
        if (logoResId != 0) {
            ImageView logo = new ImageView(context);
            logo.setImageResource(logoResId);
            root.addView(logo);
        }
        root.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(text)) {
            TextView message = new TextView(context);
            message.setText(text);
            message.setTextColor(Color.parseColor("#333333"));
            message.setGravity(Gravity.CENTER);
            root.addView(message);
        }
        setContentView(root);
        // Neither the back key nor a touch outside the dialog closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
