package com.meituan.android.paybase.common.view.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Path;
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

    /** Adds a cubic curve through two control points to the path and returns it. */
    public static Path appendCurve(Path path, float x1, float y1, float x2, float y2, float x3, float y3) {
        path.cubicTo(x1, y1, x2, y2, x3, y3);
        return path;
    }
}
