package com.meituan.passport.bind;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.exception.PassportException;
import com.meituan.passport.task.Task;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;

/**
 * Handles one kind of server error of a request: gives the observable that replaces the failed
 * request (a retry, a verification, a dialog's answer), or the error again when it is not its
 * kind.
 */
public abstract class PassportTask<T> implements Task {
    private final WeakReference<FragmentActivity> activityRef;

    public PassportTask(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public FragmentActivity getActivity() {
        return activityRef.get();
    }

    public abstract Observable<T> handleException(PassportException passportException, FragmentActivity fragmentActivity);

    /** The request with this handler applied to its PassportException errors. */
    public Observable<T> apply(Observable<T> request) {
        return request.onErrorResumeNext(error -> error instanceof PassportException
                ? handleException((PassportException) error, getActivity())
                : Observable.<T>error(error));
    }

    /** Asks the handlers in order; each sees the error the one before it gave back. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static PassportTask chain(final List<PassportTask> tasks) {
        return new PassportTask(tasks.isEmpty() ? null : tasks.get(0).getActivity()) {
            @Override
            public Observable handleException(PassportException passportException, FragmentActivity fragmentActivity) {
                Observable result = Observable.error(passportException);
                for (PassportTask task : tasks) {
                    result = task.apply(result);
                }
                return result;
            }
        };
    }
}
