package com.meituan.passport.task.handler;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.bind.PassportTask;
import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.passport.exception.PassportException;

import rx.Observable;

/**
 * A request refused because of the account's state (401: the token is no longer valid, 403: the
 * account is locked, 405: it is locked for risk): the lock dialog tells the user what to do.
 */
public class AccountCheckTask extends PassportTask<Object> {

    public AccountCheckTask(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public Observable<Object> handleException(PassportException passportException, FragmentActivity fragmentActivity) {
        int code = passportException.code;
        if ((code != 401 && code != 403 && code != 405) || fragmentActivity == null || fragmentActivity.isFinishing()) {
            return Observable.error(passportException);
        }
        UserLockDialogFragment.handleUserLock(fragmentActivity, code, passportException.getMessage());
        return Observable.empty();
    }
}
