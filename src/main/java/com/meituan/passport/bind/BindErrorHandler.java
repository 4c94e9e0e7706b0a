package com.meituan.passport.bind;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.exception.PassportException;

import rx.Observable;

/**
 * A login refused until the account has a mobile number (CODE_NEED_BIND_MOBILE, a bind ticket in
 * the error's data): opens the bind phone screen for that ticket; the login screen closes when
 * binding signs the user in.
 */
public class BindErrorHandler extends PassportTask<Object> {
    public static final int CODE_NEED_BIND_MOBILE = 101155;
    public static final int REQUEST_BIND_PHONE = 11;
    /** The bind phone screen's action (see the manifest). */
    public static final String ACTION_BIND_PHONE = "com.meituan.passport.action.BIND_PHONE";
    private final String account;

    public BindErrorHandler(FragmentActivity activity, String account) {
        super(activity);
        this.account = account;
    }

    @Override
    public Observable<Object> handleException(PassportException passportException, FragmentActivity fragmentActivity) {
        if (passportException.code != CODE_NEED_BIND_MOBILE || fragmentActivity == null || fragmentActivity.isFinishing()) {
            return Observable.error(passportException);
        }
        Intent intent = new Intent(ACTION_BIND_PHONE).setPackage(fragmentActivity.getPackageName())
                .putExtra("ticket", passportException.data)
                .putExtra("account", account);
        fragmentActivity.startActivityForResult(intent, REQUEST_BIND_PHONE);
        return Observable.empty();
    }
}
