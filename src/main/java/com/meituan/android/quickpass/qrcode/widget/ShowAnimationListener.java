/*
 * Animator listener for the show animation of two dialog types. The constructor used fixes the
 * target: the BarcodeDialog one leaves outer null, the QrCodeDialog one leaves dialog null, and
 * each callback tests outer first. While the animation runs, the dialog's background loses its
 * click listener. When it ends, the background gets a listener that leads to the hide path:
 * AnimatorClickListener for QrCodeDialog and AnimationEndClickListener for BarcodeDialog. Cancel
 * and repeat events are ignored.
 */
package com.meituan.android.quickpass.qrcode.widget;

import android.animation.Animator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowAnimationListener implements Animator.AnimatorListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null when built for a QrCodeDialog; only the BarcodeDialog paths read it.
     */
    public final BarcodeDialog dialog;
    private final QrCodeDialog outer;

    public ShowAnimationListener(BarcodeDialog dialog) {
        this.dialog = dialog;
        outer = null;
    }

    public ShowAnimationListener(QrCodeDialog qrCodeDialog) {
        dialog = null;
        outer = qrCodeDialog;
    }

    /**
     * Ignores the view and calls QrCodeDialog.dismissAnimated on outer.
     */
    private void dismissOuter(View v) {
        QrCodeDialog.dismissAnimated(outer);
    }

    /**
     * Static route into the private dismissOuter.
     */
    public static void handleClick(ShowAnimationListener receiver, final View v) {
        receiver.dismissOuter(v);
    }

    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "f8fe041d8361eaecb53566722afde055", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "f8fe041d8361eaecb53566722afde055", new Class[]{Animator.class}, Void.TYPE);
        } else if (outer != null) {
            // Removing the listener means taps during the show animation do nothing.
            QrCodeDialog.getBackground(outer).setOnClickListener(null);
        } else {
            BarcodeDialog.getBgLayout(dialog).setOnClickListener(null);
        }
    }

    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "6c8ba38f2b1212ce3e9dedbf245bdbeb", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "6c8ba38f2b1212ce3e9dedbf245bdbeb", new Class[]{Animator.class}, Void.TYPE);
        } else if (outer != null) {
            // 显示动画结束后，点击背景触发隐藏动画
            QrCodeDialog
                    .getBackground(outer)
                    .setOnClickListener(
                            AnimatorClickListener.create(this));
        } else {
            // Only from this point on does a background tap on a BarcodeDialog reach dismissDialog
            // and its hide animation.
            BarcodeDialog.getBgLayout(dialog).setOnClickListener(AnimationEndClickListener.create(this));
        }
    }

    /**
     * Runs the BarcodeDialog hide animation; dialog is non-null only for listeners built with the
     * BarcodeDialog constructor.
     */
    private void dismissDialog(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3f0364ad338cc7a49462c56b35f76378", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3f0364ad338cc7a49462c56b35f76378", new Class[]{View.class}, Void.TYPE);
        } else {
            BarcodeDialog.runHideFromClick(dialog);
        }
    }

    /**
     * Static route into the private dismissDialog, used by AnimationEndClickListener.onClick.
     */
    public static void dismissDialogFrom(ShowAnimationListener listener, View view) {
        listener.dismissDialog(view);
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
