/*
 * Rotates a centred image without end: the animator sweeps 0 to 360 once per second at constant
 * speed and repeats until stopLoading cancels it. Each frame goes to the listener that
 * LoadingRotateListener.create builds for the image.
 */
package com.sankuai.conch.discount.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sankuai.conch.R;

/**
 * The discount page's full-screen loading mark: an image turning while a page loads.
 */
public class LoadingAnimateView extends FrameLayout {
    private final ImageView imageView;
    /**
     * Produces Float values; applyAnimationUpdate casts getAnimatedValue to Float, which holds
     * only because this is an ofFloat animator.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);

    public LoadingAnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.conch_loading_mark);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(LoadingRotateListener.create(imageView));
    }

    /** Turns the image to the animator's current angle. */
    public static void applyAnimationUpdate(ImageView imageView, ValueAnimator animation) {
        imageView.setRotation((Float) animation.getAnimatedValue());
    }

    public void startLoading() {
        animator.start();
    }

    public void stopLoading() {
        animator.cancel();
    }
}
