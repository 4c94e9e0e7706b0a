package com.meituan.passport;

import rx.functions.Func1;

/**
 * Maps each Get Code click to true: the loading dialog shows while the code request runs.
 */
public final class BindPhoneCodeRequestFunc implements Func1 {
    private static final BindPhoneCodeRequestFunc INSTANCE = new BindPhoneCodeRequestFunc();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return BindPhoneActivity.alwaysTrueVoidPublic((Void) o);
    }
}
