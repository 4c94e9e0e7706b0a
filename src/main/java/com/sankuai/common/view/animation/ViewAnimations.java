package com.sankuai.common.view.animation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Applies an animator's current value to a view: the angle of a spinning loading mark.
 */
public final class ViewAnimations {
    private ViewAnimations() {
    }

    public static void updateView(View view, ValueAnimator animator) {
        view.setRotation((Float) animator.getAnimatedValue());
    }
}
