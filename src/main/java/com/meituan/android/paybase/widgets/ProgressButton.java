package com.meituan.android.paybase.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A submit button that, while its request runs, is disabled and shows moving dots after its text.
 */
public class ProgressButton extends Button {
    private ValueAnimator animator;
    private CharSequence idleText;

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void onAnimatorUpdate(ProgressButton button, ValueAnimator animation) {
        int dots = (Integer) animation.getAnimatedValue();
        StringBuilder text = new StringBuilder(button.idleText == null ? "" : button.idleText);
        for (int i = 0; i < dots; i++) {
            text.append('.');
        }
        button.setText(text);
    }

    /** A waiting dialog tied to this button was cancelled: the wait is over. */
    public static void onDialogCancel(ProgressButton button, DialogInterface dialog) {
        button.stopProgress();
    }

    public boolean isProgressing() {
        return animator != null;
    }

    public void startProgress() {
        if (animator != null) {
            return;
        }
        idleText = getText();
        setEnabled(false);
        animator = ValueAnimator.ofInt(0, 4);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(ProgressButtonAnimatorListener.createAnimatorListener(this));
        animator.start();
    }

    public void stopProgress() {
        if (animator == null) {
            return;
        }
        animator.cancel();
        animator = null;
        setText(idleText);
        setEnabled(true);
    }

    public boolean isLoading() {
        return isProgressing();
    }

    public void startLoading() {
        startProgress();
    }

    public void stopLoading() {
        stopProgress();
    }
}
