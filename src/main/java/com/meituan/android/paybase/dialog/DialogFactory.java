/*
 * Builds a message dialog in code, with no layout resource: DialogBuilder collects texts, buttons,
 * flags and an analytics id through chained setters, and build lays them out as a vertical column
 * of centred TextViews above a row of equal-width buttons. A pressed button first closes the
 * dialog when autoDismiss is on, then calls its listener with the dialog. Every listener interface
 * here extends BaseDialog.OnClickListener, so any of them can be passed to the button setters.
 * Setters may come in any order before build, and each build call makes a new dialog from the
 * current settings.
 */
package com.meituan.android.paybase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.common.analytics.AnalyticsTracker;

/**
 * Builds the pay message dialogs, and names the button listener types the screens pass to them
 * (all of them are BaseDialog.OnClickListener).
 */
public final class DialogFactory {
    public interface DialogCallback extends BaseDialog.OnClickListener {
    }

    /** Implemented either as onClick or under its other name, onDialogAction. */
    public interface DialogAction extends BaseDialog.OnClickListener {
        /**
         * With onClick forwarding to onDialogAction and onDialogAction doing nothing by default,
         * this interface has no abstract method, so it cannot be a lambda target; a class
         * overriding onClick skips onDialogAction entirely.
         */
        @Override
        default void onClick(Dialog dialog) {
            onDialogAction(dialog);
        }

        default void onDialogAction(Dialog dialog) {
        }
    }

    public interface OnDismissListener extends BaseDialog.OnClickListener {
    }

    public interface Callback extends BaseDialog.OnClickListener {
    }

    public interface DialogActionListener extends BaseDialog.OnClickListener {
        /**
         * The only abstract method, so a lambda passed where this type is expected implements
         * onDialogAction, which onClick below then calls.
         */
        void onDialogAction(Dialog dialog);

        @Override
        default void onClick(Dialog dialog) {
            onDialogAction(dialog);
        }
    }

    public interface DialogClickListener extends BaseDialog.OnClickListener {
    }

    public interface OnDialogClickListener extends BaseDialog.OnClickListener {
    }

    public interface OnClickListener extends BaseDialog.OnClickListener {
    }

    public interface DialogListener extends BaseDialog.OnClickListener {
    }

    public interface ConfirmListener extends BaseDialog.OnClickListener {
    }

    public interface ButtonListener extends BaseDialog.OnClickListener {
    }

    private DialogFactory() {
    }

    /**
     * Collects what the dialog shows. The left (negative) button is plain, the right (positive)
     * one stands out unless the style is SAME. A button without a listener only closes the dialog.
     */
    public static class DialogBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence subMessage;
        private CharSequence detail;
        private String leftText;
        private String rightText;
        private BaseDialog.OnClickListener leftListener;
        private BaseDialog.OnClickListener rightListener;
        /**
         * Defaults: back key cancels, an outside touch does not, a button press closes the dialog,
         * and the right button stands out.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside;
        private boolean autoDismiss = true;
        private BaseDialog.ButtonStyle buttonStyle = BaseDialog.ButtonStyle.DIFF;
        private String pageCid;
        private String highlightText;
        private int highlightColor;
        private BasePayDialog.OnHighlightClickListener highlightListener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setSubMessage(CharSequence subMessage) {
            this.subMessage = subMessage;
            return this;
        }

        public DialogBuilder setDetail(CharSequence detail) {
            this.detail = detail;
            return this;
        }

        /**
         * A null text leaves the left button out of build; calling again replaces both text and
         * listener.
         */
        public DialogBuilder setLeftButton(String text, BaseDialog.OnClickListener listener) {
            leftText = text;
            leftListener = listener;
            return this;
        }

        public DialogBuilder setRightButton(String text, BaseDialog.OnClickListener listener) {
            rightText = text;
            rightListener = listener;
            return this;
        }

        /**
         * Negative maps to the left slot and positive to the right, so both pairs of setters
         * overwrite the same fields.
         */
        public DialogBuilder setNegativeButton(String text, BaseDialog.OnClickListener listener) {
            return setLeftButton(text, listener);
        }

        public DialogBuilder setPositiveButton(String text, BaseDialog.OnClickListener listener) {
            return setRightButton(text, listener);
        }

        /** A single button. */
        public DialogBuilder setButton(String text, BaseDialog.OnClickListener listener) {
            // Uses the right slot; with no left text, build draws it in the strong style even when
            // the style is SAME.
            return setRightButton(text, listener);
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public DialogBuilder setOutsideTouchable(boolean outsideTouchable) {
            return setCanceledOnTouchOutside(outsideTouchable);
        }

        /** Whether a button press also closes the dialog (it does unless told otherwise). */
        public DialogBuilder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /** The analytics page id the dialog reports its view under. */
        public DialogBuilder setPageCid(String pageCid) {
            this.pageCid = pageCid;
            return this;
        }

        /** A tappable line under the message, in color; a tap goes to listener. */
        public DialogBuilder setHighlightText(String text, int color, BasePayDialog.OnHighlightClickListener listener) {
            this.highlightText = text;
            this.highlightColor = color;
            this.highlightListener = listener;
            return this;
        }

        public DialogBuilder setButtonStyle(BaseDialog.ButtonStyle buttonStyle) {
            this.buttonStyle = buttonStyle;
            return this;
        }

        /**
         * Sizes are in sp, but the 8 of vertical padding is in pixels, so it does not scale with
         * screen density.
         */
        private TextView text(CharSequence value, int sp, boolean bold) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(Color.parseColor("#333333"));
            view.setGravity(Gravity.CENTER);
            if (bold) {
                view.setTypeface(Typeface.DEFAULT_BOLD);
            }
            view.setPadding(0, 8, 0, 8);
            return view;
        }

        /**
         * The click lambda reads autoDismiss from this builder when the button is pressed, not
         * when it is built, so changing the builder after build changes existing dialogs. With
         * autoDismiss on, dismiss runs before the listener, which then gets an already dismissed
         * dialog.
         */
        private Button button(final PayDialog dialog, String text, final BaseDialog.OnClickListener listener, boolean strong) {
            Button button = new Button(context);
            button.setText(text);
            button.setTextColor(strong ? Color.WHITE : Color.parseColor("#333333"));
            button.setBackgroundColor(strong ? Color.parseColor("#FF9900") : Color.parseColor("#EEEEEE"));
            button.setOnClickListener(v -> {
                if (autoDismiss) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onClick(dialog);
                }
            });
            return button;
        }

        public PayDialog build() {
            PayDialog dialog = new PayDialog(context);
            // Must come before setContentView, since Android rejects window feature requests once
            // content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(40, 40, 40, 24);
            root.setBackgroundColor(Color.WHITE);
            // TextUtils.isEmpty treats null and "" alike, so an unset or empty text adds no view.
            if (!TextUtils.isEmpty(title)) {
                root.addView(text(title, 18, true));
            }
            if (!TextUtils.isEmpty(message)) {
                root.addView(text(message, 16, false));
            }
            if (!TextUtils.isEmpty(subMessage)) {
                root.addView(text(subMessage, 14, false));
            }
            if (!TextUtils.isEmpty(detail)) {
                root.addView(text(detail, 13, false));
            }
            if (!TextUtils.isEmpty(highlightText)) {
                TextView highlight = text(highlightText, 14, false);
                highlight.setTextColor(highlightColor);
                // Reads highlightListener and highlightText at tap time from the builder, like the
                // button clicks; a null listener makes the tap do nothing.
                highlight.setOnClickListener(v -> {
                    if (highlightListener != null) {
                        highlightListener.onClick(dialog, highlightText);
                    }
                });
                root.addView(highlight);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Zero width with weight 1 splits the row equally between however many buttons are
            // added; one params object is shared by all of them.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(8, 24, 8, 0);
            if (leftText != null) {
                buttons.addView(button(dialog, leftText, leftListener, false), params);
            }
            if (rightText != null) {
                // Strong when the style is DIFF or this is the only button. Example: SAME with
                // both buttons gives two plain buttons; SAME with only a right button gives one
                // strong button.
                buttons.addView(button(dialog, rightText, rightListener, buttonStyle == BaseDialog.ButtonStyle.DIFF || leftText == null), params);
            }
            // With no button set, a strong OK button with no listener is added; if autoDismiss is
            // off it does nothing when pressed.
            if (leftText == null && rightText == null) {
                buttons.addView(button(dialog, context.getString(android.R.string.ok), null, true), params);
            }
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Reported with null params as soon as build runs, whether or not the dialog is ever
            // shown, and again on each build.
            if (pageCid != null) {
                AnalyticsTracker.trackPageView(pageCid, null);
            }
            return dialog;
        }

        public PayDialog create() {
            return build();
        }
    }
}
