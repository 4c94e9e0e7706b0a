/*
 * Wraps one ModifyPasswordActivity in a click listener. Each click passes it and the clicked view
 * to ModifyPasswordActivity.callHideKeyboard.
 */
package com.meituan.passport.addifun.security;

import android.view.View;

/**
 * Hides the keyboard before the password change is sent.
 */
public final class BeforeSubmitListener implements View.OnClickListener {
    /**
     * Held by a strong reference, so the listener keeps the activity reachable while it is
     * registered.
     */
    private final ModifyPasswordActivity activity;

    public BeforeSubmitListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ModifyPasswordActivity activity) {
        return new BeforeSubmitListener(activity);
    }

    @Override
    public void onClick(View view) {
        ModifyPasswordActivity.callHideKeyboard(activity, view);
    }
}
