/*
 * Runs the mobile-and-code login. One task is built from bind-error handling, account checking and
 * identity verification, keyed by the form's mobile and country code. A second task is built from
 * the activity and view modules. Both are chained ahead of the fragment manager, the mobileLogin
 * request and the callback. When no callback is set, a DefaultCallback on the activity takes the
 * User.
 */
package com.meituan.passport.action;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.bind.BindErrorHandler;
import com.meituan.passport.bind.IdentityVerifyTask;
import com.meituan.passport.bind.PassportTask;
import com.meituan.passport.callback.DefaultCallback;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.form.DynamicLoginRequest;
import com.meituan.passport.proxy.ObservableChain;
import com.meituan.passport.proxy.ResultCallback;
import com.meituan.passport.task.Task.TaskBuilder;
import com.meituan.passport.task.handler.AccountCheckTask;
import com.meituan.passport.task.ui.ActivityTaskModule;
import com.meituan.passport.task.ui.LoginTask;
import com.meituan.passport.task.ui.ViewTaskModule;
import com.meituan.passport.util.PassportRequests;
import com.meituan.passport.util.RxOperators;

import rx.Observable;

/**
 * Mobile and SMS code login: the account, bind and identity checks apply as in a password login.
 */
public class DynamicLoginAction extends BaseAction<DynamicLoginRequest, User> {

    @Override
    public void start() {
        FragmentActivity activity = getActivity();
        // Every module below needs the activity, so with neither fragment nor activity reachable
        // the login is not sent and no callback runs.
        if (activity == null) {
            return;
        }
        // The mobile is read once here and given to both BindErrorHandler and IdentityVerifyTask,
        // so both receive the same string.
        String mobile = form.mobile.getValue();
        PassportTask passportTask = (PassportTask) TaskBuilder.create().add(new BindErrorHandler(activity, mobile))
                .add(new AccountCheckTask(activity))
                .add(new IdentityVerifyTask(activity, mobile, form.countryCode.getValue())).build();
        Fragment fragment = getFragment();
        // When a fragment is set, the modules bind to it rather than the activity; getActivity
        // then returns that fragment's activity.
        LoginTask loginTask = (LoginTask) (fragment != null
                ? TaskBuilder.create().add(new ActivityTaskModule(fragment, getValidator())).add(new ViewTaskModule(fragment, getValidator()))
                : TaskBuilder.create().add(new ActivityTaskModule(activity, getValidator())).add(new ViewTaskModule(activity, getValidator()))).build();
        ResultCallback<User> callback = getCallback() != null ? getCallback() : new DefaultCallback(activity);
        // form.getParams() runs inside the lambda, so the fields are read when withSession invokes
        // it with the fingerprint and uuid.
        Observable<User> request = RxOperators.withSession((fingerprint, uuid) ->
                PassportRequests.getAccountApi().mobileLogin(form.getParams(), fingerprint, uuid));
        // passportTask is added before loginTask, which fixes the order in which the chain
        // receives them.
        ObservableChain.newChain().add(passportTask).add(loginTask).add(activity.getSupportFragmentManager()).add(request).add(callback).execute();
    }
}
