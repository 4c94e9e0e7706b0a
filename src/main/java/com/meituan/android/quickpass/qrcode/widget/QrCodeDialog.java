/*
 * A dialog that shows a QR bitmap over a background layout and animates it in and out.
 * startShowAnimation fades the background in while enlarging the image by 1.5 times.
 * dismissAnimated runs the reverse and dismisses the dialog when that animation ends. The views
 * are looked up once in the constructor, so setQrBitmap and both animations can be called any time
 * after construction. getBackground gives other classes access to the background layout.
 */
package com.meituan.android.quickpass.qrcode.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.android.quickpass.qrcode.R;

public class QrCodeDialog extends Dialog {

    /**
     * Both views are set once by initViews from the inflated layout, and every animator in this
     * class targets them.
     */
    private ImageView qrImage;
    private RelativeLayout background;

    public QrCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public static RelativeLayout getBackground(QrCodeDialog dialog) {
        return dialog.background;
    }

    /**
     * Static route to the private hide animation. Dismissal waits for that animation to end and
     * does not happen immediately.
     */
    public static void dismissAnimated(QrCodeDialog dialog) {
        dialog.startHideAnimation();
    }

    private void initViews() {
        setContentView(R.layout.quickpass_qr_dialog_qrcode);
        background = (RelativeLayout) findViewById(R.id.iv_quickpass_qr_dialog_bg);
        qrImage = (ImageView) findViewById(R.id.iv_quickpass_qr_image);
        // Because the dialog is cancelable, a back press closes it at once without the hide
        // animation.
        setCancelable(true);
    }

    public void startShowAnimation() {
        // The background fades from 0 to 1 while the image scales from 1 to 1.5 on both axes. All
        // three animators run together over 200 ms.
        ObjectAnimator bgAnim = ObjectAnimator.ofFloat(background, "alpha", 0, 1);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(qrImage, "scaleX", 1, 1.5f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(qrImage, "scaleY", 1, 1.5f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(bgAnim).with(scaleXAnim).with(scaleYAnim);
        animatorSet.setDuration(200);
        animatorSet.start();
        animatorSet.addListener(new ShowAnimationListener(this));
    }

    private void startHideAnimation() {
        // Exact reverse of the show animation: alpha goes from 1 to 0 and scale from 1.5 back to
        // 1, over the same 200 ms.
        ObjectAnimator bgAnim = ObjectAnimator.ofFloat(background, "alpha", 1, 0);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(qrImage, "scaleX", 1.5f, 1);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(qrImage, "scaleY", 1.5f, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(bgAnim).with(scaleXAnim).with(scaleYAnim);
        animatorSet.setDuration(200);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Removes the background click listener as the hide begins, so taps during the
                // fade cannot trigger it again.
                background.setOnClickListener(null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The dialog is dismissed only after the 200 ms fade-out ends.
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    public void setQrBitmap(Bitmap qrCode) {
        // A null bitmap is ignored, which leaves the previously set image in place.
        if (qrCode != null) {
            qrImage.setImageBitmap(qrCode);
        }
    }
}
