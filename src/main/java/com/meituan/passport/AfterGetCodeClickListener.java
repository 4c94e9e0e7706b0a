/*
 * Click listener that hands each click, with the view clicked and the Step1 it was built for, to
 * SignupFragment.Step1.trackGetCodeFrom.
 */
package com.meituan.passport;

import android.view.View;

/**
 * Reports the sign-up "get code" click.
 */
public final class AfterGetCodeClickListener implements View.OnClickListener {
    private final SignupFragment.Step1 step;

    public AfterGetCodeClickListener(SignupFragment.Step1 step) {
        this.step = step;
    }

    /**
     * Each call builds a new listener.
     */
    public static View.OnClickListener create(SignupFragment.Step1 step) {
        return new AfterGetCodeClickListener(step);
    }

    @Override
    public void onClick(View view) {
        SignupFragment.Step1.trackGetCodeFrom(step, view);
    }
}
