/*
 * Fragment that starts a YodaConfirm check in onCreate with the "ticket" argument and reports the
 * outcome through resultSubject. On success it sends the User from AccountApi.verifyLogin, on
 * error a PassportException, and on cancel a completion with no value. The fragment removes itself
 * after each outcome, and a PublishSubject replays nothing, so subscribers must subscribe before
 * the check ends.
 */
package com.meituan.passport;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.android.yoda.ExtraConfirmCallback;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.api.ApiService;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.pojo.User;
import com.meituan.passport.util.RxOperators;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Confirms the user's identity for a login the server holds back ("ticket" argument): runs the
 * verification on the login's request code, then finishes the login with its answer.
 */
public class IdentityVerificationFragment extends Fragment implements ExtraConfirmCallback {
    private final PublishSubject<User> resultSubject = PublishSubject.create();

    public Observable<User> getResultObservable() {
        return resultSubject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When there are no arguments the ticket is null, and it is still passed to startConfirm.
        String ticket = getArguments() == null ? null : getArguments().getString("ticket");
        YodaConfirm.create(getActivity(), this).setTheme(R.style.PassportYodaStyle).startConfirm(ticket);
    }

    @Override
    public void onSuccess(String requestCode, String responseCode) {
        AccountApi accountApi = ApiService.getInstance().create(AccountApi.class);
        // The call runs on the io scheduler and delivers on the main thread. remove() runs right
        // after subscribe, so the request goes on after the fragment has left.
        RxOperators.<User>withSession((fingerprint, uuid) -> accountApi.verifyLogin(requestCode, responseCode, fingerprint, uuid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultSubject);
        remove();
    }

    @Override
    public void onError(String requestCode, Error error) {
        // When the Yoda error is null, the exception gets a null message and code 0.
        resultSubject.onError(new PassportException(error == null ? null : error.message, error == null ? 0 : error.code, requestCode));
        remove();
    }

    @Override
    public void onCancel(String requestCode) {
        resultSubject.onCompleted();
        remove();
    }

    private void remove() {
        // A fragment that is not added has no fragment manager. commitAllowingStateLoss lets the
        // removal run after the activity's state has been saved.
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
