/*
 * Forwards each ValueAnimator frame update to ProgressButton. The button is fixed when the
 * listener is built, and every update passes that button and the animator to the static
 * ProgressButton.onAnimatorUpdate, so the per-frame logic lives in ProgressButton. The factory
 * returns the listener typed as the platform interface.
 */
package com.meituan.android.paybase.widgets;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ProgressButtonAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Redirect hook passed to every PatchProxy check in this class; being static, one value
     * governs all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed for the listener's lifetime, so every frame update reaches this same button.
     */
    private final ProgressButton button;

    public ProgressButtonAnimatorListener(ProgressButton button) {
        this.button = button;
    }

    public static ValueAnimator.AnimatorUpdateListener createAnimatorListener(ProgressButton button) {
        // When PatchProxy.isSupport reports a replacement for this factory, the instance comes
        // from accessDispatch and the constructor below is never called.
        if (PatchProxy.isSupport(new Object[]{button}, null, changeQuickRedirect, true, "d8e633cc5041de364021d1e23f742630", 4611686018427387904L, new Class[]{ProgressButton.class}, ValueAnimator.AnimatorUpdateListener.class)) {
            return (ValueAnimator.AnimatorUpdateListener) PatchProxy.accessDispatch(new Object[]{button}, null, changeQuickRedirect, true, "d8e633cc5041de364021d1e23f742630", new Class[]{ProgressButton.class}, ValueAnimator.AnimatorUpdateListener.class);
        }
        return new ProgressButtonAnimatorListener(button);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "b6617ee36bb9300ab5ff704e919573c3", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "b6617ee36bb9300ab5ff704e919573c3", new Class[]{ValueAnimator.class}, Void.TYPE);
            return;
        }
        // The animator is passed on unchanged.
        ProgressButton.onAnimatorUpdate(button, animation);
    }
}
