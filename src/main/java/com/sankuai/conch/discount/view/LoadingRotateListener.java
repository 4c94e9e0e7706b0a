/*
 * An animator update listener hands its ImageView and the running ValueAnimator to
 * LoadingAnimateView.applyAnimationUpdate on every frame, and that method applies the visual
 * change. create is a factory that returns a new instance unless a PatchProxy replacement is
 * registered, in which case the replacement's result is returned instead.
 */
package com.sankuai.conch.discount.view;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoadingRotateListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at construction, so the same view receives every frame update for this listener's
     * lifetime.
     */
    private final ImageView imageView;

    public static ValueAnimator.AnimatorUpdateListener create(ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{imageView}, null, changeQuickRedirect, true,
                "ab7197fb2cc5da80c3816922cb8ed7c8", 4611686018427387904L, new Class[]{ImageView.class},
                ValueAnimator.AnimatorUpdateListener.class)) {
            return (ValueAnimator.AnimatorUpdateListener) PatchProxy.accessDispatch(new Object[]{imageView}, null,
                    changeQuickRedirect, true, "ab7197fb2cc5da80c3816922cb8ed7c8", new Class[]{ImageView.class},
                    ValueAnimator.AnimatorUpdateListener.class);
        }
        return new LoadingRotateListener(imageView);
    }

    public LoadingRotateListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false,
                "f6bae8bd7721c0d38b80ffea15e2248e", 4611686018427387904L, new Class[]{ValueAnimator.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false,
                    "f6bae8bd7721c0d38b80ffea15e2248e", new Class[]{ValueAnimator.class}, void.class);
            return;
        }
        // All per-frame work lives in applyAnimationUpdate; this listener only supplies the view
        // and the animator.
        LoadingAnimateView.applyAnimationUpdate(imageView, animation);
    }
}
