/*
 * Shows a barcode bitmap in a dialog and animates it between its resting pose and an enlarged,
 * sideways view centred on the screen. The constructor builds the views and sets a background
 * click to dismiss the dialog at once. setImage stores the bitmap both for display and for the
 * offset math, so it must run before animateShow. At the end of animateShow, HideAnimatorListener
 * sets the background so that the next tap runs animateHide through HideClickListener. animateHide
 * plays the same animations backwards and dismisses the dialog when they finish.
 */
package com.meituan.android.barcodecashier.barcode.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.android.barcodecashier.R;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BarcodeImageDialog extends Dialog {
    /**
     * Static hook that PatchProxy checks at the top of each method; when isSupport reports a
     * redirect, accessDispatch runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bitmap last passed to setImage; both animations read its height without a null check.
     */
    private Bitmap dialogBitmap;
    /**
     * Root view of the layout; it is both the click target and the view whose alpha fades.
     */
    private RelativeLayout dialogBackground;
    /**
     * View that shows the bitmap; all rotation, scale and translation is applied to it.
     */
    private ImageView rotateImage;

    public BarcodeImageDialog(Context context, int i) {
        super(context, i);
        // When this redirect is taken, initViews is not called here.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(i)}, this, changeQuickRedirect, false, "f2c92cb06bc167ac7a240760ed9780dd", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(i)}, this, changeQuickRedirect, false, "f2c92cb06bc167ac7a240760ed9780dd", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            initViews();
        }
    }

    // Accessors used by the listener classes of this package.
    public static RelativeLayout getDialogBackground(BarcodeImageDialog dialog) {
        return dialog.dialogBackground;
    }

    private void dismissOnClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8f1f51f595dd66ea45328d69ab5381bd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8f1f51f595dd66ea45328d69ab5381bd", new Class[]{View.class}, Void.TYPE);
        } else {
            // Runs for the first background click setup, before any show animation has replaced
            // the listener.
            dismiss();
        }
    }

    /**
     * Static bridge so BarcodeImageDismissClickListener can reach the private method.
     */
    public static void dismissOnClick(BarcodeImageDialog dialog, View view) {
        dialog.dismissOnClick(view);
    }

    /**
     * Called by HideAnimatorListener to start the reverse animation.
     */
    public static void animateHide(BarcodeImageDialog dialog) {
        dialog.animateHide();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df7856908e940a6943aa3d33cc5f961c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df7856908e940a6943aa3d33cc5f961c", new Class[0], Void.TYPE);
            return;
        }
        // The no-title feature must be requested before setContentView, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.NO_GRAVITY);
        setContentView(R.layout.barcode__dialog_longger_image);
        // Both lookups need these ids in the layout, and every animation below uses the fields
        // they fill.
        this.dialogBackground = (RelativeLayout) findViewById(R.id.dialog_bg);
        this.rotateImage = (ImageView) findViewById(R.id.rotate_imageView);
        // A back press cancels the dialog directly, without running animateHide.
        setCancelable(true);
        // The first click behaviour is an instant dismiss; HideAnimatorListener replaces it once a
        // show animation ends.
        this.dialogBackground.setOnClickListener(BarcodeImageDismissClickListener.create(this));
    }

    private void animateHide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d824a826794ad67a0f82a40434806593", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d824a826794ad67a0f82a40434806593", new Class[0], Void.TYPE);
            return;
        }
        // Height of the whole display in pixels, not of the dialog window.
        int screenHeight = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        // Where the image centre is taken to sit: 100dp from the top plus half the bitmap height.
        int imageTop = DensityUtils.dp2px(getContext(), 100.0f) + this.dialogBitmap.getHeight() / 2;
        // Example: if the screen is 1920 px tall, dp2px returns 300 and the bitmap is 400 px tall,
        // then imageTop = 300 + 200 = 500 and offsetY = 960 - 500 = 460.
        int offsetY = (screenHeight / 2) - imageTop;
        // Each animator is the exact reverse of its counterpart in animateShow, so the image
        // returns from 90 degrees, 1.5x scale and offsetY to its resting pose while the background
        // fades out.
        ObjectAnimator bgAnim = ObjectAnimator.ofFloat(this.dialogBackground, "alpha", 1.0f, 0.0f);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(this.rotateImage, "rotation", 90.0f, 0.0f);
        ObjectAnimator trans = ObjectAnimator.ofFloat(this.rotateImage, "translationY", offsetY, 0.0f);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this.rotateImage, "scaleX", 1.5f, 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this.rotateImage, "scaleY", 1.5f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        // All five animators start together and share the 300 ms duration set below.
        animatorSet.play(rotate).with(bgAnim).with(scaleXAnim).with(scaleYAnim).with(trans);
        animatorSet.setDuration(300L);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "9c20b3414bb75a4a0b959a3f20f96980", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "9c20b3414bb75a4a0b959a3f20f96980", new Class[]{Animator.class}, Void.TYPE);
                } else {
                    BarcodeImageDialog.this.dialogBackground.setOnClickListener(null);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "446234c37ae175567f9ba510f6414e49", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "446234c37ae175567f9ba510f6414e49", new Class[]{Animator.class}, Void.TYPE);
                } else {
                    // Dismissal waits until the reverse animation has finished.
                    BarcodeImageDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * Needs setImage to have run first; the offset is computed the same way as in animateHide, so
     * the show and hide paths start and end at the same point.
     */
    public void animateShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e50bfb43713dbb20787a4e00ddece41", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e50bfb43713dbb20787a4e00ddece41", new Class[0], Void.TYPE);
            return;
        }
        int screenHeight = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        int imageTop = DensityUtils.dp2px(getContext(), 100.0f) + this.dialogBitmap.getHeight() / 2;
        int offsetY = (screenHeight / 2) - imageTop;
        ObjectAnimator bgAnim = ObjectAnimator.ofFloat(this.dialogBackground, "alpha", 0.0f, 1.0f);
        // Rotating by 90 degrees turns the barcode sideways, and the scalers below enlarge it by
        // 1.5x.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(this.rotateImage, "rotation", 0.0f, 90.0f);
        // Moves the image down by offsetY so that its centre lands at mid-screen; with the figures
        // above, that is a move of 460 px.
        ObjectAnimator trans = ObjectAnimator.ofFloat(this.rotateImage, "translationY", 0.0f, (float) offsetY);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this.rotateImage, "scaleX", 1.0f, 1.5f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this.rotateImage, "scaleY", 1.0f, 1.5f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(rotate).with(bgAnim).with(scaleXAnim).with(scaleYAnim).with(trans);
        animatorSet.setDuration(300L);
        animatorSet.start();
        // At the end of the show, this listener sets the background click to run animateHide.
        animatorSet.addListener(new HideAnimatorListener(this));
    }

    public void setImage(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "b4374b4513f62d8390aecb005d655dc0", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "b4374b4513f62d8390aecb005d655dc0", new Class[]{Bitmap.class}, Void.TYPE);
            return;
        }
        // The animations read this bitmap's height each time they run, so a later setImage changes
        // the next offset.
        this.dialogBitmap = bitmap;
        this.rotateImage.setImageBitmap(bitmap);
    }

    public void maximizeBrightness() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0bbec1082cdf0d5a4e8deeafc7f8962b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0bbec1082cdf0d5a4e8deeafc7f8962b", new Class[0], Void.TYPE);
        } else if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // 1.0f is full brightness for this window only; it overrides the user's setting while
            // the window is shown and does not change the system setting.
            attributes.screenBrightness = 1.0f;
            getWindow().setAttributes(attributes);
        }
    }
}
