package com.meituan.passport.callback;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.accountmerge.AccountMergeLauncher;
import com.meituan.passport.action.LoginType;
import com.meituan.passport.pojo.User;
import com.meituan.passport.proxy.ResultCallback;

import java.lang.ref.WeakReference;

/**
 * The end of a login started without a screen callback: the user is saved (after the account
 * merge check) and the activity closes.
 */
public class DefaultCallback implements ResultCallback<User> {
    private final WeakReference<FragmentActivity> activityRef;

    public DefaultCallback(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onResult(User user) {
        FragmentActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            AccountMergeLauncher.startMerge(user, activity, LoginType.TYPE_ACCOUNT_LOGIN);
        }
    }
}
