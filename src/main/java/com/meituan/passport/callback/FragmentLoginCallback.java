package com.meituan.passport.callback;

import android.support.v4.app.Fragment;

import com.meituan.passport.accountmerge.AccountMergeLauncher;
import com.meituan.passport.action.LoginType;
import com.meituan.passport.pojo.User;
import com.meituan.passport.proxy.ResultCallback;

import java.lang.ref.WeakReference;

/**
 * The end of a login on a login screen: the signed-in user goes through the account merge check,
 * is saved, and the login screen closes.
 */
public class FragmentLoginCallback implements ResultCallback<User> {
    private final WeakReference<Fragment> fragmentRef;
    private final int loginType;

    public FragmentLoginCallback(Fragment fragment) {
        this(fragment, LoginType.TYPE_DYNAMIC_LOGIN);
    }

    protected FragmentLoginCallback(Fragment fragment, int loginType) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.loginType = loginType;
    }

    @Override
    public void onResult(User user) {
        onLoginSuccess(user, fragmentRef.get());
    }

    public void onLoginSuccess(User user, Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            AccountMergeLauncher.startMerge(user, fragment.getActivity(), loginType);
        }
    }
}
