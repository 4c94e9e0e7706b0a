package com.meituan.passport.sso;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.passport.AccountManager;
import com.meituan.passport.pojo.User;

/**
 * The passport's stored state as the SSO service and the SMS reader see it.
 */
public final class SsoPreferences {
    private SsoPreferences() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("passport", Context.MODE_PRIVATE);
    }

    /** The account signed in on this app, or null when nobody is. */
    public static SSOInfo readSSOInfo(Context context) {
        AccountManager accountManager = AccountManager.getInstance(context);
        User user = accountManager.isLogin() ? accountManager.getUser() : null;
        if (user == null) {
            return null;
        }
        SSOInfo info = new SSOInfo();
        info.id = user.id;
        info.token = user.token;
        info.username = user.username;
        info.mobile = user.mobile;
        info.packagename = context.getPackageName();
        info.available = true;
        return info;
    }
}
