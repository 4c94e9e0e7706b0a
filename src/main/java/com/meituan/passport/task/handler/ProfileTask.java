package com.meituan.passport.task.handler;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.bind.PassportTask;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.util.PassportRequests;

import rx.Observable;

/**
 * A login that succeeds but whose profile must be completed first (CODE_NEED_USERNAME, the new
 * user name in the error's data): the user name is set, then the login goes on with its answer.
 */
public class ProfileTask extends PassportTask<Object> {
    public static final int CODE_NEED_USERNAME = 101158;

    public ProfileTask(FragmentActivity activity) {
        super(activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<Object> handleException(PassportException passportException, FragmentActivity fragmentActivity) {
        if (passportException.code != CODE_NEED_USERNAME || passportException.data == null) {
            return Observable.error(passportException);
        }
        String[] parts = passportException.data.split(":", 2);
        if (parts.length < 2) {
            return Observable.error(passportException);
        }
        return (Observable) PassportRequests.getOpenApi().modifyUserName(parts[0], parts[1]);
    }
}
