/*
 * Gives the device fingerprint as an Observable that reads or makes it through DeviceIds under the
 * "fingerprint" key only when subscribed, on the subscriber's thread.
 */
package com.meituan.passport.oauth;

import android.content.Context;

import rx.Observable;

/**
 * The device fingerprint that login requests carry.
 */
public class TokenSource {
    private final Context context;

    public TokenSource(Context context) {
        this.context = context;
    }

    public Observable<String> observeToken() {
        return Observable.fromCallable(() -> DeviceIds.get(context, "fingerprint"));
    }
}
