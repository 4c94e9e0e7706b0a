package com.meituan.passport.oauth;

import android.content.Context;

import rx.Observable;

/**
 * The device uuid that login and captcha requests carry.
 */
public class UserInfoSource {
    private final Context context;

    public UserInfoSource(Context context) {
        this.context = context;
    }

    public Observable<String> observeUserInfo() {
        return Observable.fromCallable(() -> DeviceIds.get(context, "uuid"));
    }
}
