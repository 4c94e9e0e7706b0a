package com.meituan.passport;

import rx.functions.Func1;

/**
 * Maps a code-request error that stops the countdown to true, which restarts the countdown.
 */
public final class AlwaysTrueErrorFunc implements Func1 {
    private static final AlwaysTrueErrorFunc INSTANCE = new AlwaysTrueErrorFunc();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return BindPhoneActivity.alwaysTruePublic((com.meituan.passport.exception.PassportException) o);
    }
}
