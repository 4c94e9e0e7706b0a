/*
 * Listens to a BigImageDialog's show animation and arms tap-to-dismiss. While the image grows, the
 * background's click handler is cleared. When growth ends, a DismissClickListener wrapping this
 * object is installed, and its clicks come back through handleClick and dismissDialog into
 * BigImageDialog.dismissWithAnimation.
 */
package com.meituan.android.barcodecashier.barcode.dialog;

import android.animation.Animator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissAnimatorListener implements Animator.AnimatorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The dialog whose background is rewired and which is dismissed on tap.
     */
    public final BigImageDialog dialog;

    public DismissAnimatorListener(BigImageDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The clicked view goes only to the PatchProxy check; the local body ignores it and starts the
     * dialog's reverse animation.
     */
    private void dismissDialog(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7d79f672457f08aaf6d5ecd16ebfa5ac", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7d79f672457f08aaf6d5ecd16ebfa5ac", new Class[]{View.class}, Void.TYPE);
        } else {
            BigImageDialog.dismissWithAnimation(this.dialog);
        }
    }

    /**
     * Static entry point that lets DismissClickListener reach the private dismissDialog.
     */
    public static void handleClick(DismissAnimatorListener listener, View v) {
        listener.dismissDialog(v);
    }

    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "3cabc532a65b165a17ba3cf5f94b69cc", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "3cabc532a65b165a17ba3cf5f94b69cc", new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        BigImageDialog.backgroundOf(this.dialog).setOnClickListener(null);
    }

    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "31fe739690af4fd7b78fb234b5d892a3", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "31fe739690af4fd7b78fb234b5d892a3", new Class[]{Animator.class}, Void.TYPE);
        } else {
            // A new click listener is created each time a show animation ends, replacing any
            // earlier one on the background.
            BigImageDialog.backgroundOf(this.dialog).setOnClickListener(DismissClickListener.create(this));
        }
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }

}
