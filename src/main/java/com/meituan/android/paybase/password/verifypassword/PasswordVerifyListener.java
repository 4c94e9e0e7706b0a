package com.meituan.android.paybase.password.verifypassword;

/**
 * The screen that hosts PasswordConfirmPageFragment: it sends the entered pay password to the
 * server and offers a failure to the page's handler first.
 */
public interface PasswordVerifyListener {
    void onPasswordVerify(String password, PasswordExceptionHandler handler);
}
