/*
 * Builds the QR pages' alert as a white vertical panel: an optional title, message and link, then
 * a row of up to two equal-width buttons. The builder only stores settings through chained
 * setters, and build() turns them into views, so every setter must be called before build(). Views
 * are created only for non-empty texts. Each button and the link hand the dialog to their
 * callback's onAction, or dismiss the dialog when no callback was given.
 */
package com.meituan.android.quickpass.qrcode.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alert of the QR pages: optional title, message, optional link and one or two buttons. Built
 * with CustomDialogBuilder; a button or the link calls its DialogCallback with this dialog.
 */
public class CustomDialog extends BaseDialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Holds every setting until build(). The title flag, both cancel flags and the SAME button
     * style are the defaults, so a builder with no setters still yields a cancelable dialog.
     */
    public static class CustomDialogBuilder {
        private final Context context;
        private String title;
        /**
         * The title shows only when this flag is true and the title text is non-empty.
         */
        private boolean titleVisible = true;
        private String message;
        private String linkText;
        /**
         * May stay null; a link tap then just dismisses the dialog.
         */
        private DialogCallback linkCallback;
        private String leftText;
        private DialogCallback leftCallback;
        private String rightText;
        private DialogCallback rightCallback;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private ButtonStyle buttonStyle = ButtonStyle.SAME;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        public CustomDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CustomDialogBuilder setTitleVisible(boolean visible) {
            this.titleVisible = visible;
            return this;
        }

        public CustomDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CustomDialogBuilder setLinkText(String linkText) {
            this.linkText = linkText;
            return this;
        }

        public CustomDialogBuilder setLinkClickListener(DialogCallback callback) {
            this.linkCallback = callback;
            return this;
        }

        public CustomDialogBuilder setLeftButton(String text, DialogCallback callback) {
            this.leftText = text;
            this.leftCallback = callback;
            return this;
        }

        public CustomDialogBuilder setRightButton(String text, DialogCallback callback) {
            this.rightText = text;
            this.rightCallback = callback;
            return this;
        }

        /**
         * Sets the same fields as setLeftButton, so whichever of the two is called last wins the
         * left slot.
         */
        public CustomDialogBuilder setNegativeButton(String text, DialogCallback callback) {
            return setLeftButton(text, callback);
        }

        /**
         * Sets the same fields as setRightButton, so whichever of the two is called last wins the
         * right slot.
         */
        public CustomDialogBuilder setPositiveButton(String text, DialogCallback callback) {
            return setRightButton(text, callback);
        }

        public CustomDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public CustomDialogBuilder setButtonStyle(ButtonStyle style) {
            this.buttonStyle = style;
            return this;
        }

        /**
         * Each call creates a new dialog and new views from the builder's current fields.
         */
        public BaseDialog build() {
            final CustomDialog dialog = new CustomDialog(context);
            // Android requires this request to come before setContentView below, or it throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            // Converted to pixels for the screen, e.g. 16 dp at density 2.0 gives 32 px of padding
            // on each side.
            int pad = dp(16);
            root.setPadding(pad, pad, pad, pad);
            if (titleVisible && !TextUtils.isEmpty(title)) {
                TextView titleView = text(title, 18, Color.parseColor("#333333"));
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView);
            }
            if (!TextUtils.isEmpty(message)) {
                root.addView(text(message, 15, Color.parseColor("#666666")));
            }
            // The link is added only for non-empty text; a link callback set without linkText adds
            // nothing.
            if (!TextUtils.isEmpty(linkText)) {
                TextView link = text(linkText, 13, Color.parseColor("#2E86DE"));
                link.setOnClickListener(v -> notify(linkCallback, dialog));
                root.addView(link);
            }
            // The button row is always added, even when neither button text is set and it stays
            // empty.
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (!TextUtils.isEmpty(leftText)) {
                buttons.addView(button(leftText, leftCallback, dialog, false));
            }
            if (!TextUtils.isEmpty(rightText)) {
                // Only the right button can be highlighted, and only under ButtonStyle.DIFF; the
                // left button is always grey.
                buttons.addView(button(rightText, rightCallback, dialog, buttonStyle == ButtonStyle.DIFF));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            // With cancelable false, the back key does not close the dialog either, so only a
            // button, the link or code can close it.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        /**
         * Width 0 with weight 1 makes one button fill the row and two buttons split it evenly,
         * each 44 dp tall.
         */
        private TextView button(String label, final DialogCallback callback, final CustomDialog dialog, boolean highlight) {
            TextView button = text(label, 16, highlight ? Color.WHITE : Color.parseColor("#333333"));
            button.setGravity(Gravity.CENTER);
            button.setBackgroundColor(highlight ? Color.parseColor("#FF6633") : Color.parseColor("#EEEEEE"));
            button.setLayoutParams(new LinearLayout.LayoutParams(0, dp(44), 1));
            button.setOnClickListener(v -> notify(callback, dialog));
            return button;
        }

        /**
         * A non-null callback replaces the default dismissal, so a callback that wants the dialog
         * gone must dismiss the dialog it is given.
         */
        private static void notify(DialogCallback callback, CustomDialog dialog) {
            if (callback != null) {
                callback.onAction(dialog);
            } else {
                dialog.dismiss();
            }
        }

        /**
         * The size is in sp, so it follows the user's font-scale setting. Each view gets 8 dp of
         * padding above and below.
         */
        private TextView text(String value, int sp, int color) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setPadding(0, dp(8), 0, dp(8));
            return view;
        }

        /**
         * The int cast truncates, e.g. 44 dp at density 2.625 is 115.5 and becomes 115 px.
         */
        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }
    }
}
