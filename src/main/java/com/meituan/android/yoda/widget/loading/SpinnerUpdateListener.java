/*
 * Forwards each frame of the spinner's ValueAnimator to the RotatingArcDrawable it was made for.
 * setRunning gets an instance through create and registers it on the animator. onAnimationUpdate
 * then passes the animator to handleAnimationUpdate, which stores the new angle and triggers a
 * redraw.
 */
package com.meituan.android.yoda.widget.loading;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SpinnerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction; the listener keeps this drawable reachable for as long as the
     * animator holds the listener.
     */
    private final RotatingArcDrawable owner;

    public SpinnerUpdateListener(RotatingArcDrawable rotatingArcDrawable) {
        this.owner = rotatingArcDrawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "6560a8a47a9467de53c2d983abd70217", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "6560a8a47a9467de53c2d983abd70217", new Class[]{ValueAnimator.class}, Void.TYPE);
        } else {
            RotatingArcDrawable.handleAnimationUpdate(this.owner, valueAnimator);
        }
    }

    /**
     * Factory called by setRunning; unless PatchProxy supplies a replacement, it returns a new
     * listener bound to the given drawable on every call.
     */
    public static ValueAnimator.AnimatorUpdateListener create(RotatingArcDrawable rotatingArcDrawable) {
        if (PatchProxy.isSupport(new Object[]{rotatingArcDrawable}, null, changeQuickRedirect, true, "0822a51f7d6229af55ed657ab8216740", 4611686018427387904L, new Class[]{RotatingArcDrawable.class}, ValueAnimator.AnimatorUpdateListener.class)) {
            return (ValueAnimator.AnimatorUpdateListener) PatchProxy.accessDispatch(new Object[]{rotatingArcDrawable}, null, changeQuickRedirect, true, "0822a51f7d6229af55ed657ab8216740", new Class[]{RotatingArcDrawable.class}, ValueAnimator.AnimatorUpdateListener.class);
        }
        return new SpinnerUpdateListener(rotatingArcDrawable);
    }
}
