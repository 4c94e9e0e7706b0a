package com.meituan.android.paybase.common.view.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Small view animations of the pay screens.
 */
public final class AnimationHelper {
    private AnimationHelper() {
    }

    /** Shakes the view sideways to draw the eye to a failed attempt. */
    public static void startAnimation(View view) {
        TranslateAnimation shake = new TranslateAnimation(0, 16, 0, 0);
        shake.setDuration(400);
        shake.setInterpolator(new CycleInterpolator(3));
        view.startAnimation(shake);
    }

    /** Fades the view from one alpha to another; the listener, if any, hears the animation. */
    public static void animateAlpha(View view, long duration, Animator.AnimatorListener listener, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
