/*
 * Function that maps each captcha string to the Observable that BindPhoneActivity.requestBindCode
 * returns for the captured activity, so a stream of captcha entries becomes a stream of code
 * requests.
 */
package com.meituan.passport;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns the captcha the user typed into a new bind code request.
 */
public final class CaptchaCodeRequestFunc implements Func1<String, Observable<Object>> {
    private final BindPhoneActivity activity;

    private CaptchaCodeRequestFunc(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public static CaptchaCodeRequestFunc create(BindPhoneActivity activity) {
        return new CaptchaCodeRequestFunc(activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<Object> call(String captcha) {
        return BindPhoneActivity.requestBindCode(activity, captcha);
    }
}
