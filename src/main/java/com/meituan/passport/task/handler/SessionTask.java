package com.meituan.passport.task.handler;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.bind.PassportTask;
import com.meituan.passport.exception.PassportException;

import rx.Observable;

/**
 * A login that the server answers with CODE_JOIN_SESSION (the account is joined to another one):
 * the request is made again with the join key and union id the error carries ("joinKey:unionId").
 */
public class SessionTask extends PassportTask<Object> {
    public static final int CODE_JOIN_SESSION = 101190;
    private final SessionFactory factory;

    /** Makes the request again for a join key and a union id. */
    public interface SessionFactory {
        Observable createObservable(String joinKey, String unionId);
    }

    public SessionTask(FragmentActivity activity, SessionFactory factory) {
        super(activity);
        this.factory = factory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<Object> handleException(PassportException passportException, FragmentActivity fragmentActivity) {
        if (passportException.code != CODE_JOIN_SESSION || passportException.data == null) {
            return Observable.error(passportException);
        }
        String[] parts = passportException.data.split(":", 2);
        return factory.createObservable(parts[0], parts.length > 1 ? parts[1] : "");
    }
}
