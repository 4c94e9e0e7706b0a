/*
 * Binds one image view to a click listener. Each click passes that image view and the clicked view
 * to SignupFragment.Step1.performTermClick.
 */
package com.meituan.passport;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

/**
 * Forwards a tap on the terms text to the terms checkbox.
 */
public final class ToggleTermListener implements View.OnClickListener {
    /**
     * The image view is held by a strong reference, so the listener keeps that view reachable for
     * as long as it is registered.
     */
    private final AppCompatImageView imageView;

    public ToggleTermListener(AppCompatImageView imageView) {
        this.imageView = imageView;
    }

    public static View.OnClickListener create(AppCompatImageView imageView) {
        return new ToggleTermListener(imageView);
    }

    @Override
    public void onClick(View view) {
        SignupFragment.Step1.performTermClick(imageView, view);
    }
}
