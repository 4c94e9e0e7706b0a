package com.meituan.passport.dialogs;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns the code of the pressed lock dialog button into the follow-up stream of the dialog.
 */
public final class LockCodeFunc implements Func1<Integer, Observable<String>> {
    private final UserLockDialogFragment fragment;

    public LockCodeFunc(UserLockDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static LockCodeFunc create(UserLockDialogFragment fragment) {
        return new LockCodeFunc(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<String> call(Integer code) {
        return UserLockDialogFragment.accessHandleCode(fragment, code);
    }
}
