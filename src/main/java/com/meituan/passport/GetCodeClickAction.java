/*
 * Clickable listener that passes each click to SignupFragment.Step1.requestCodeFrom, together with
 * the Step1 and the terms image view it was built with.
 */
package com.meituan.passport;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.meituan.passport.input.ClickableListener;

/**
 * The sign-up "get code" button: asks for the code once the terms are accepted.
 */
public final class GetCodeClickAction implements ClickableListener {
    private final SignupFragment.Step1 step;
    /**
     * Held for the listener's life, so requestCodeFrom receives the same term view on every click.
     */
    private final AppCompatImageView term;

    public GetCodeClickAction(SignupFragment.Step1 step, AppCompatImageView term) {
        this.step = step;
        this.term = term;
    }

    public static ClickableListener create(SignupFragment.Step1 step, AppCompatImageView term) {
        return new GetCodeClickAction(step, term);
    }

    @Override
    public void onClick(View view) {
        SignupFragment.Step1.requestCodeFrom(step, term, view);
    }
}
