package com.sankuai.common.view.animation;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sankuai.conch.R;

/**
 * The app's loading dialog: a spinning mark with the brand's word under it (Hello Pay or the
 * wallet's own), shown while a request runs.
 */
public class PayDialog extends Dialog {
    /** Which brand the loading dialog shows. */
    public enum DialogType {
        HELLO_PAY, CHRY
    }

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);

    public PayDialog(Context context, DialogType type) {
        super(context);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ProgressBar mark = new ProgressBar(context);
        TextView label = new TextView(context);
        label.setText(type == DialogType.HELLO_PAY ? R.string.conch_loading_hello_pay : R.string.conch_loading);
        layout.addView(mark);
        layout.addView(label);
        setContentView(layout);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(ViewAnimatorListener.create(mark));
    }

    @Override
    public void show() {
        super.show();
        animator.start();
    }

    @Override
    public void dismiss() {
        animator.cancel();
        super.dismiss();
    }
}
