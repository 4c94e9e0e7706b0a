/*
 * Has the same shape as ToggleTermListener but calls Step1.toggleTerms instead of
 * performTermClick, so swapping the two changes which Step1 method a click runs.
 */
package com.meituan.passport;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

/**
 * Ticks or unticks the terms checkbox.
 */
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so every click of one listener acts on the same image view.
     */
    private final AppCompatImageView imageView;

    public ViewClickListener(AppCompatImageView imageView) {
        this.imageView = imageView;
    }

    public static View.OnClickListener create(AppCompatImageView imageView) {
        return new ViewClickListener(imageView);
    }

    @Override
    public void onClick(View view) {
        SignupFragment.Step1.toggleTerms(imageView, view);
    }
}
