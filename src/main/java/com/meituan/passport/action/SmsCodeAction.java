/*
 * Requests a login code for the form's fields through mobileLoginCode and hands the UserInfo to
 * the set callback. The UI modules and the fragment manager come first in the chain.
 */
package com.meituan.passport.action;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.pojo.form.SmsCodeRequest;
import com.meituan.passport.pojo.model.UserInfo;
import com.meituan.passport.proxy.ObservableChain;
import com.meituan.passport.task.Task.TaskBuilder;
import com.meituan.passport.task.ui.ActivityTaskModule;
import com.meituan.passport.task.ui.LoginTask;
import com.meituan.passport.task.ui.ViewTaskModule;
import com.meituan.passport.util.PassportRequests;
import com.meituan.passport.util.RxOperators;

import rx.Observable;

/**
 * Sends the login code (SMS or voice) again for the form's mobile and request code.
 */
public class SmsCodeAction extends BaseAction<SmsCodeRequest, UserInfo> {

    @Override
    public void start() {
        FragmentActivity activity = getActivity();
        // Without a reachable activity there is no fragment manager for the chain, so the request
        // is not sent.
        if (activity == null) {
            return;
        }
        Fragment fragment = getFragment();
        // The modules bind to the fragment when one is set, and to the activity otherwise.
        LoginTask loginTask = (LoginTask) (fragment != null
                ? TaskBuilder.create().add(new ActivityTaskModule(fragment, getValidator())).add(new ViewTaskModule(fragment, getValidator()))
                : TaskBuilder.create().add(new ActivityTaskModule(activity, getValidator())).add(new ViewTaskModule(activity, getValidator()))).build();
        // getParams runs when withSession calls the lambda with the fingerprint and uuid, not at
        // this line.
        Observable<UserInfo> request = RxOperators.withSession((fingerprint, uuid) ->
                PassportRequests.getAccountApi().mobileLoginCode(form.getParams(), fingerprint, uuid));
        // The callback is passed exactly as set, with no default substituted as DynamicLoginAction
        // does.
        ObservableChain.newChain().add(loginTask).add(activity.getSupportFragmentManager()).add(request).add(getCallback()).execute();
    }
}
