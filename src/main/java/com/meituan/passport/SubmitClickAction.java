/*
 * Adapts a sign-up step and a verifier to the ClickableListener interface. Each click hands both,
 * with the clicked view, to the static SignupFragment.Step2.submitCodeFrom, so the listener itself
 * holds no logic.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.passport.input.ClickableListener;
import com.meituan.passport.yoda.YodaManager;

/**
 * The sign-up code step's submit button: checks the typed code.
 */
public final class SubmitClickAction implements ClickableListener {
    /**
     * Both fields are fixed at construction, so every click of one listener acts on the same step
     * and verifier.
     */
    private final SignupFragment.Step2 step;
    private final YodaManager.YodaVerifier verifier;

    public SubmitClickAction(SignupFragment.Step2 step, YodaManager.YodaVerifier verifier) {
        this.step = step;
        this.verifier = verifier;
    }

    public static ClickableListener create(SignupFragment.Step2 step, YodaManager.YodaVerifier verifier) {
        return new SubmitClickAction(step, verifier);
    }

    @Override
    public void onClick(View view) {
        SignupFragment.Step2.submitCodeFrom(step, verifier, view);
    }
}
