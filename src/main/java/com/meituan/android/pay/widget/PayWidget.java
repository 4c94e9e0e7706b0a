/*
 * Builds a dialog from a fixed layout and hands out its image, its text and its two button views
 * through chained setters. Each setter returns this, so a caller can configure the dialog and call
 * show in one expression. The constructor looks up all four views once, and every setter then
 * writes straight into them.
 */
package com.meituan.android.pay.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.pay.R;

/** A guide dialog with an image, a text and a left and a right button. */
public class PayWidget {

    private final Dialog dialog;
    private final ImageView image;
    private final TextView content;
    private final TextView left;
    private final TextView right;

    public PayWidget(Activity activity, View parent) {
        // The layout set here must hold the four ids looked up below; a missing id leaves that
        // field null, and its setter would then throw.
        this.dialog = new Dialog(activity, R.style.mpay__transparent_dialog);
        this.dialog.setContentView(R.layout.mpay__pay_widget);
        this.image = (ImageView) dialog.findViewById(R.id.mpay__widget_image);
        this.content = (TextView) dialog.findViewById(R.id.mpay__widget_content);
        this.left = (TextView) dialog.findViewById(R.id.mpay__widget_left);
        this.right = (TextView) dialog.findViewById(R.id.mpay__widget_right);
    }

    public PayWidget setImage(int resId) {
        image.setImageResource(resId);
        return this;
    }

    public PayWidget setContent(String text) {
        content.setText(text);
        return this;
    }

    public PayWidget setLeftText(String text) {
        left.setText(text);
        return this;
    }

    public PayWidget setRightText(String text) {
        right.setText(text);
        return this;
    }

    /**
     * No code here dismisses the dialog on a tap, so a listener that should close it has to do so
     * through getDialog().
     */
    public PayWidget setLeftClickListener(View.OnClickListener listener) {
        left.setOnClickListener(listener);
        return this;
    }

    public PayWidget setRightClickListener(View.OnClickListener listener) {
        right.setOnClickListener(listener);
        return this;
    }

    /**
     * Lets callers dismiss the dialog or change settings that have no setter here, such as
     * cancelability.
     */
    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }
}
