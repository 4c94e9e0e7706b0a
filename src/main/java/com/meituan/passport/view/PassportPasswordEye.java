/*
 * Eye toggle for one password field: each tap flips between shown and masked text, keeps the
 * cursor where it was, and marks itself selected while the password is shown.
 */
package com.meituan.passport.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The eye beside a password input: a tap shows or hides the password.
 */
public class PassportPasswordEye extends AppCompatImageView {
    private EditText controlerView;
    private boolean passwordVisible;

    public PassportPasswordEye(Context context) {
        this(context, null);
    }

    public PassportPasswordEye(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> setPasswordVisible(!passwordVisible));
    }

    public void setControlerView(EditText editText) {
        this.controlerView = editText;
        apply();
    }

    public void setPasswordVisible(boolean visible) {
        this.passwordVisible = visible;
        // The selected state lets a state-list image show which mode is on.
        setSelected(visible);
        apply();
    }

    private void apply() {
        if (controlerView == null) {
            return;
        }
        // Changing the transformation method resets the text's cursor, so the end of the selection
        // is saved and put back; -1 means there is none and is skipped.
        int selection = controlerView.getSelectionEnd();
        controlerView.setTransformationMethod(passwordVisible
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        if (selection >= 0) {
            controlerView.setSelection(selection);
        }
    }
}
