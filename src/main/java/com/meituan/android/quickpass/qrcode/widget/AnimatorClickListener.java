/*
 * Wraps a ShowAnimationListener as a view click listener: each click passes the clicked view and
 * the listener given at construction to the static ShowAnimationListener.handleClick.
 */
package com.meituan.android.quickpass.qrcode.widget;

import android.view.View;

public final class AnimatorClickListener implements View.OnClickListener {

    private final ShowAnimationListener listener;

    public AnimatorClickListener(ShowAnimationListener listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(ShowAnimationListener listener) {
        return new AnimatorClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        ShowAnimationListener.handleClick(listener, v);
    }
}
