package com.meituan.passport;

import android.text.Editable;

import com.meituan.passport.view.PassportEditText;

/**
 * The sign-up mobile input counts as filled once it holds a valid mobile number.
 */
public final class EnableController implements PassportEditText.InputValidator {

    public static PassportEditText.InputValidator create() {
        return new EnableController();
    }

    @Override
    public boolean isValid(Editable text) {
        return SignupFragment.Step1.isValidInput(text);
    }
}
