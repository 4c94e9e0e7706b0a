package com.meituan.android.quickpass.qrcode.widget;

import android.animation.Animator;
import android.view.View;

/**
 * Keeps the background tap disabled while the show animation runs. That stops a hide animation
 * from starting at scale 1.5 mid-show.
 */
public class ShowAnimationListener implements Animator.AnimatorListener {

    private final QrCodeDialog outer;

    public ShowAnimationListener(QrCodeDialog o) {
        this.outer = o;
    }


    private void dismissOuter(View v) {
        QrCodeDialog.dismissAnimated(outer);
    }

    public static void handleClick(ShowAnimationListener receiver, final View v) {
        receiver.dismissOuter(v);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        QrCodeDialog.getBackground(outer).setOnClickListener(null);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 显示动画结束后，点击背景触发隐藏动画
        QrCodeDialog
                .getBackground(outer)
                .setOnClickListener(
                        AnimatorClickListener.create(this));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
