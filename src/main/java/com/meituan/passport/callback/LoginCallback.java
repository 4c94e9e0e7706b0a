package com.meituan.passport.callback;

import android.support.v4.app.Fragment;

import com.meituan.passport.action.LoginType;

/**
 * The end of an account and password login.
 */
public class LoginCallback extends FragmentLoginCallback {
    public LoginCallback(Fragment fragment) {
        super(fragment, LoginType.TYPE_ACCOUNT_LOGIN);
    }
}
