/*
 * Shows a bitmap enlarged in a dialog and animates it in and out. The constructor inflates the
 * layout and caches the background and image views; callers then set the bitmap, may raise window
 * brightness, and call animateShow. When the show animation ends, DismissAnimatorListener puts a
 * DismissClickListener on the background. A tap then runs through the static dismissWithAnimation
 * bridge into animateDismiss, which reverses the animation and dismisses the dialog once it
 * finishes. Each method first asks PatchProxy whether to dispatch elsewhere and runs its own body
 * only when that check is false.
 */
package com.meituan.android.barcodecashier.barcode.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.android.barcodecashier.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 屏幕中央放大显示界面
 */
public class BigImageDialog extends Dialog {
    /**
     * Static redirect slot passed to the PatchProxy check in each of this class's methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root layer whose alpha fades in and out; it is also the view that receives the
     * tap-to-dismiss handler.
     */
    private RelativeLayout background;
    /**
     * Shows the bitmap given to setImage and is scaled between 1.0 and 1.5 by the two animations.
     */
    private ImageView bigImage;

    public BigImageDialog(Context context, int theme) {
        super(context, theme);
        // When dispatch happens here, initViews is skipped and background and bigImage stay null,
        // and every later method that touches them relies on those fields being set.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(theme)}, this, changeQuickRedirect, false, "b83d690dc6dde571fd22545f9f5a002f", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(theme)}, this, changeQuickRedirect, false, "b83d690dc6dde571fd22545f9f5a002f", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            initViews();
        }
    }

    /**
     * Static accessor that lets the listener classes in this package reach the private background
     * view, for example to swap its click handler.
     */
    public static RelativeLayout backgroundOf(BigImageDialog bigImageDialog) {
        return bigImageDialog.background;
    }

    /**
     * Static bridge that lets DismissAnimatorListener start the private dismiss animation.
     */
    public static void dismissWithAnimation(BigImageDialog bigImageDialog) {
        bigImageDialog.animateDismiss();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8353d8b91a7047055a64b00c6a442781", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8353d8b91a7047055a64b00c6a442781", new Class[0], Void.TYPE);
            return;
        }
        // The content view must be set before the findViewById calls below, which search this
        // layout.
        setContentView(R.layout.barcode__dialog_bigger_image);
        this.background = (RelativeLayout) findViewById(R.id.dialog_bg);
        this.bigImage = (ImageView) findViewById(R.id.barcode_bigger);
        // Being cancelable lets the back key close the dialog through cancel(), which skips the
        // fade-out animation.
        setCancelable(true);
    }

    private void animateDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "548aa16c5fd23054cb7bd28916f9dbc3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "548aa16c5fd23054cb7bd28916f9dbc3", new Class[0], Void.TYPE);
            return;
        }
        // Reverse of animateShow: the background fades from opaque to transparent while the image
        // shrinks from 1.5 back to its natural size, all three together over 200 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this.background, "alpha", new float[]{1.0f, 0.0f});
        ObjectAnimator scalex = ObjectAnimator.ofFloat(this.bigImage, "scaleX", new float[]{1.5f, 1.0f});
        ObjectAnimator scaley = ObjectAnimator.ofFloat(this.bigImage, "scaleY", new float[]{1.5f, 1.0f});
        AnimatorSet set = new AnimatorSet();
        set.play(alpha).with(scalex).with(scaley);
        set.setDuration(200);
        set.start();
        // The dialog is dismissed only from onAnimationEnd, so the window stays up until the
        // shrink and fade have finished.
        set.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationStart(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "a669fcd62a92eb737ee3bac33e2e729f", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "a669fcd62a92eb737ee3bac33e2e729f", new Class[]{Animator.class}, Void.TYPE);
                    return;
                }
                // Drops the tap handler installed after the show animation, so the background
                // stops reacting to taps while the dialog closes.
                BigImageDialog.backgroundOf(BigImageDialog.this).setOnClickListener(null);
            }

            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "c1995f0cb5022cfc6abee58f63f103c4", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "c1995f0cb5022cfc6abee58f63f103c4", new Class[]{Animator.class}, Void.TYPE);
                } else {
                    BigImageDialog.this.dismiss();
                }
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public void animateShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c52411931d4d7ce1506c04c340bfee0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c52411931d4d7ce1506c04c340bfee0a", new Class[0], Void.TYPE);
            return;
        }
        // The background fades from alpha 0 to 1 while the image grows to 1.5 times its size on
        // both axes. play().with() starts all three at once, and setDuration(200) gives each of
        // them 200 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this.background, "alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator scalex = ObjectAnimator.ofFloat(this.bigImage, "scaleX", new float[]{1.0f, 1.5f});
        ObjectAnimator scaley = ObjectAnimator.ofFloat(this.bigImage, "scaleY", new float[]{1.0f, 1.5f});
        AnimatorSet set = new AnimatorSet();
        set.play(alpha).with(scalex).with(scaley);
        set.setDuration(200);
        set.start();
        // The listener clears background taps at the start and installs tap-to-dismiss only in
        // onAnimationEnd, after the image has reached 1.5x.
        set.addListener(new DismissAnimatorListener(this));
    }

    public void setImage(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "2b5cd733b4fe7a1d9838b73776f17003", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "2b5cd733b4fe7a1d9838b73776f17003", new Class[]{Bitmap.class}, Void.TYPE);
        } else {
            this.bigImage.setImageBitmap(bitmap);
        }
    }

    public void setMaxBrightness() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ee63d78303b63bf0d00ae3f07976d7d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ee63d78303b63bf0d00ae3f07976d7d", new Class[0], Void.TYPE);
        } else if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // screenBrightness uses a range of 0 to 1, so 1.0 requests full brightness for this
            // window only. setAttributes is what pushes the change to the window.
            attributes.screenBrightness = 1.0f;
            getWindow().setAttributes(attributes);
        }
    }
}
