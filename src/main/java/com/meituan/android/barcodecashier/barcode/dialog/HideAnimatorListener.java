/*
 * Listens to the show animation of a BarcodeImageDialog and changes what a tap on the dialog's
 * background does. When the animation ends, it sets a HideClickListener bound to itself. That
 * listener calls back into animateHideOnClick, which starts the dialog's reverse animation.
 */
package com.meituan.android.barcodecashier.barcode.dialog;

import android.animation.Animator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideAnimatorListener implements Animator.AnimatorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Dialog whose background listener is replaced; HideClickListener reaches this dialog only
     * through this field.
     */
    public final BarcodeImageDialog dialog;

    public HideAnimatorListener(BarcodeImageDialog barcodeImageDialog) {
        this.dialog = barcodeImageDialog;
    }

    private void animateHideOnClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "485ff42b75e056340361b5c7d5a445b4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "485ff42b75e056340361b5c7d5a445b4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Starts the reverse animation, which plays for 300 ms and then dismisses the dialog.
        BarcodeImageDialog.animateHide(this.dialog);
    }

    /**
     * Static bridge so HideClickListener can reach the private method.
     */
    public static void animateHideOnClick(HideAnimatorListener listener, View view) {
        listener.animateHideOnClick(view);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "7ee8534d24743d5a92ba7f48bddaccdb", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "7ee8534d24743d5a92ba7f48bddaccdb", new Class[]{Animator.class}, Void.TYPE);
        } else {
            BarcodeImageDialog.getDialogBackground(this.dialog).setOnClickListener(null);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "b77ab69a8341f15f268980eaf28afe99", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "b77ab69a8341f15f268980eaf28afe99", new Class[]{Animator.class}, Void.TYPE);
        } else {
            // From this point a background tap plays the hide animation instead of the instant
            // dismissal set in initViews.
            BarcodeImageDialog.getDialogBackground(this.dialog).setOnClickListener(HideClickListener.create(this));
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
