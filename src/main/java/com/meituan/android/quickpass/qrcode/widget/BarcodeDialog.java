/*
 * Shows a bitmap in a full-window dialog and animates it, with a fading background, between a
 * resting pose and a rotated, enlarged, vertically shifted pose. The constructor builds the views,
 * and setBitmap must run before showWithAnimation or hideWithAnimation because both read the
 * bitmap's height. showWithAnimation attaches a ShowAnimationListener, which clears the
 * background's click listener while the animation runs and, when it ends, installs
 * AnimationEndClickListener. A later tap reaches runHideFromClick, which plays the reverse
 * animation and dismisses the dialog once it ends. Static accessors give those helper classes
 * access to the private background view and methods.
 */
package com.meituan.android.quickpass.qrcode.widget;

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

import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.android.quickpass.qrcode.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BarcodeDialog extends Dialog {

    /**
     * Every method first asks PatchProxy.isSupport with this hook; when it answers true, the local
     * body is skipped and accessDispatch runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Its click listener is swapped as the dialog moves through its states: the dismiss listener
     * from initViews, then none while an animation runs, then a hide trigger.
     */
    private RelativeLayout bgLayout;
    /**
     * Every animator in this class transforms this view, and it displays the bitmap.
     */
    private ImageView rotateImage;
    /**
     * Null until setBitmap runs; its height feeds the vertical translation in both animations.
     */
    private Bitmap bitmap;

    /**
     * The views are built here unless PatchProxy intercepts, in which case initViews is skipped
     * and bgLayout and rotateImage stay null.
     */
    public BarcodeDialog(Context context, int themeResId) {

        super(context, themeResId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "e183088ee667c4f40cb6f4c07848119b", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "e183088ee667c4f40cb6f4c07848119b", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            initViews();
        }
    }

    /**
     * Static accessor that ShowAnimationListener uses to change the background's click listener.
     */
    public static RelativeLayout getBgLayout(BarcodeDialog dialog) {
        return dialog.bgLayout;
    }

    /**
     * Dismisses the dialog at once, with no hide animation.
     */
    private void onBgClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ada4b48e2520ffbec242859cb7d0cf3d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ada4b48e2520ffbec242859cb7d0cf3d", new Class[]{View.class}, Void.TYPE);
        } else {
            this.dismiss();
        }
    }

    /**
     * Static route into the private onBgClick for code outside the class.
     */
    public static void handleBgClick(BarcodeDialog dialog, View view) {
        dialog.onBgClick(view);
    }

    private void initViews() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cabd9c4f4eeaf70f75fd6558dd38f827", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cabd9c4f4eeaf70f75fd6558dd38f827", new Class[0], Void.TYPE);
        } else {
            // Android requires window features to be requested before content is added, so this
            // call must stay ahead of setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setGravity(Gravity.NO_GRAVITY);
            setContentView(R.layout.quickpass_qr_dialog_barcode);
            // Back-press cancellation stays enabled, which closes the dialog without playing the
            // hide animation.
            setCancelable(true);
            bgLayout = (RelativeLayout) findViewById(R.id.iv_quickpass_qr_dialog_bg);
            // Tapping the background before any animation has run goes through this listener;
            // showWithAnimation and its listener replace it later.
            bgLayout.setOnClickListener(BarcodeDismissClickListener.create(this));
            rotateImage = (ImageView) findViewById(R.id.iv_quickpass_qr_barcode_rotate_img);
        }
    }

    /**
     * Static route into the private hideWithAnimation, reached from a background tap after the
     * show animation ends.
     */
    public static void runHideFromClick(BarcodeDialog dialog) {
        dialog.hideWithAnimation();
    }

    /**
     * Reverses showWithAnimation over the same 300 ms: alpha 1 to 0, rotation 90 to 0, scale 1.5
     * to 1, translation transY to 0. The dialog is dismissed only when the set ends.
     */
    private void hideWithAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e2ee512207480958b5410ebcc0af587", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e2ee512207480958b5410ebcc0af587", new Class[0], Void.TYPE);
        } else {
            // The full display height in pixels, so the image's target position is based on the
            // screen centre rather than on the dialog's own size.
            int screenHeight = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            int imageTop = DensityUtils.dp2px(getContext(), 100.0F) + bitmap.getHeight() / 2;
            // transY moves the image's centre from 100 dp plus half the bitmap's height down to
            // mid-screen. For example, on a 1920 px display where dp2px gives 300 and the bitmap
            // is 400 px tall, imageTop = 300 + 200 = 500 and transY = 960 − 500 = 460.
            int transY = screenHeight / 2 - imageTop;

            ObjectAnimator bgAnim = ObjectAnimator.ofFloat(bgLayout, "alpha", 1.0f, 0f);
            ObjectAnimator rotate = ObjectAnimator.ofFloat(rotateImage, "rotation", 90f, 0f);
            ObjectAnimator trans = ObjectAnimator.ofFloat(rotateImage, "translationY", transY, 0f);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(rotateImage, "scaleX", 1.5f, 1.0f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(rotateImage, "scaleY", 1.5f, 1.0f);

            AnimatorSet set = new AnimatorSet();
            // Chaining with() on a single play() makes all five animators start together and share
            // the set's duration.
            set.play(rotate).with(bgAnim).with(scaleXAnim).with(scaleYAnim).with(trans);
            set.setDuration(300);
            set.start();
            set.addListener(new Animator.AnimatorListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void onAnimationStart(Animator animation) {
                    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "1d876fd527626e012d2c9e07d6fee7dc", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "1d876fd527626e012d2c9e07d6fee7dc", new Class[]{Animator.class}, Void.TYPE);
                    } else {
                        // With no background listener, a second tap cannot start another hide
                        // while this one is running.
                        bgLayout.setOnClickListener(null);
                    }
                }

                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "ba7d61a96694fb13f59bc8ec848047ff", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "ba7d61a96694fb13f59bc8ec848047ff", new Class[]{Animator.class}, Void.TYPE);
                    } else {
                        // Dismissing here rather than at the start keeps the reverse transition
                        // visible until it finishes.
                        dismiss();
                    }
                }

                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    /**
     * Fades the background in and, over 300 ms, rotates the image to 90 degrees, scales it to 1.5x
     * on both axes and moves it down by transY.
     */
    public void showWithAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45fd94ece707e1767da8e153fff8fffd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45fd94ece707e1767da8e153fff8fffd", new Class[0], Void.TYPE);
        } else {
            int screenHeight = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            int imageTop = DensityUtils.dp2px(getContext(), 100.0F) + bitmap.getHeight() / 2;
            // Uses the same formula as hideWithAnimation so that the hide animation starts exactly
            // where this one stops; changing one requires changing the other.
            int transY = screenHeight / 2 - imageTop;

            ObjectAnimator bgAnim = ObjectAnimator.ofFloat(bgLayout, "alpha", 0f, 1.0f);
            ObjectAnimator rotate = ObjectAnimator.ofFloat(rotateImage, "rotation", 0f, 90f);
            ObjectAnimator trans = ObjectAnimator.ofFloat(rotateImage, "translationY", 0f, transY);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(rotateImage, "scaleX", 1.0f, 1.5f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(rotateImage, "scaleY", 1.0f, 1.5f);

            AnimatorSet set = new AnimatorSet();
            set.play(rotate).with(bgAnim).with(scaleXAnim).with(scaleYAnim).with(trans);
            set.setDuration(300);
            set.start();
            // This constructor leaves the listener's outer field null, so each of its callbacks
            // takes the BarcodeDialog branch.
            set.addListener(new ShowAnimationListener(this));
        }
    }

    /**
     * Requires initViews to have run, since rotateImage is set there; the stored bitmap is later
     * used for the translation distance.
     */
    public void setBitmap(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "107586615c0d47393b266038988133e1", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "107586615c0d47393b266038988133e1", new Class[]{Bitmap.class}, Void.TYPE);
        } else {
            this.bitmap = bitmap;
            rotateImage.setImageBitmap(bitmap);
        }
    }
}
