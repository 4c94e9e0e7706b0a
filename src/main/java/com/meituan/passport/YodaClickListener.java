/*
 * Wraps one YodaManager.YodaAction in a click listener. Each click passes that action, with the
 * clicked view, to SignupFragment.Step2.onYodaClick.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.passport.yoda.YodaManager;

/**
 * The sign-up "resend" button: sends the code again.
 */
public final class YodaClickListener implements View.OnClickListener {
    private final YodaManager.YodaAction action;

    public YodaClickListener(YodaManager.YodaAction action) {
        this.action = action;
    }

    public static View.OnClickListener create(YodaManager.YodaAction action) {
        return new YodaClickListener(action);
    }

    /**
     * The view passed on is the one clicked, so one listener may serve several views while keeping
     * one action.
     */
    @Override
    public void onClick(View view) {
        SignupFragment.Step2.onYodaClick(action, view);
    }
}
