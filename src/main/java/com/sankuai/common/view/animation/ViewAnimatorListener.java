/*
 * Passes each frame of a ValueAnimator to ViewAnimations.updateView, together with the one View
 * captured at construction. create is a static factory that returns this listener typed as a plain
 * AnimatorUpdateListener, and onAnimationUpdate does the forwarding unless a patch takes the call.
 */
package com.sankuai.common.view.animation;

import android.animation.ValueAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final View view;

    public ViewAnimatorListener(View view) {
        this.view = view;
    }

    public static ValueAnimator.AnimatorUpdateListener create(View view) {
        // Because the method is static, the patch check gets null as its receiver and true as its
        // static flag. Without a patch, it just wraps the view in a new listener.
        return PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "66da786ba33586a351ea28c77ad6274e", 4611686018427387904L, new Class[]{View.class}, ValueAnimator.AnimatorUpdateListener.class) ? (ValueAnimator.AnimatorUpdateListener) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "66da786ba33586a351ea28c77ad6274e", new Class[]{View.class}, ValueAnimator.AnimatorUpdateListener.class) : new ViewAnimatorListener(view);
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "923b98b08c137c51309c546935b08361", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "923b98b08c137c51309c546935b08361", new Class[]{ValueAnimator.class}, Void.TYPE);
        } else {
            ViewAnimations.updateView(this.view, valueAnimator);
        }
    }
}
