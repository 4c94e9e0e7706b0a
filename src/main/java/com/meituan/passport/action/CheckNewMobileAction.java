/*
 * Sends the new-mobile check for the signed-in user. It stops silently when no activity is
 * reachable or nobody is signed in. It builds UI task modules bound to the fragment if one is set
 * and to the activity otherwise. It then chains them with the fragment manager, the request and
 * the callback. The request's Result is mapped to its token, so the callback receives a String.
 */
package com.meituan.passport.action;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.AccountManager;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.form.LoginRequest;
import com.meituan.passport.proxy.ObservableChain;
import com.meituan.passport.task.Task.TaskBuilder;
import com.meituan.passport.task.ui.ActivityTaskModule;
import com.meituan.passport.task.ui.LoginTask;
import com.meituan.passport.task.ui.ViewTaskModule;
import com.meituan.passport.util.PassportRequests;
import com.meituan.passport.util.RxOperators;

import java.util.Map;

import rx.Observable;

/**
 * Rebinding: checks the new mobile of the signed-in user and has a code sent to it ("confirm"
 * set: only the check). The result is the request code of that mobile.
 */
public class CheckNewMobileAction extends BaseAction<LoginRequest, String> {

    @Override
    public void start() {
        FragmentActivity activity = getActivity();
        AccountManager accountManager = activity == null ? null : AccountManager.getInstance(activity);
        // Without a signed-in user there is no token to send, so the call ends here without
        // telling the callback.
        if (accountManager == null || !accountManager.isLogin()) {
            return;
        }
        Fragment fragment = getFragment();
        LoginTask loginTask = (LoginTask) (fragment != null
                ? TaskBuilder.create().add(new ActivityTaskModule(fragment, getValidator())).add(new ViewTaskModule(fragment, getValidator()))
                : TaskBuilder.create().add(new ActivityTaskModule(activity, getValidator())).add(new ViewTaskModule(activity, getValidator()))).build();
        Map<String, Object> params = form.getParams();
        // The "confirm" entry is taken out of the params map and sent as its own argument: its
        // toString when present, null when absent.
        Object confirm = params.remove("confirm");
        String token = accountManager.getUser().token;
        Observable<String> request = RxOperators.<Result>withSession((fingerprint, uuid) ->
                PassportRequests.getOpenApi().checkNewMobile(token, params, confirm == null ? null : confirm.toString(), fingerprint, uuid))
                .map(Result::getToken);
        // Activity is non-null here, because a null activity gives a null accountManager and the
        // check above returns. The chain gets the UI tasks and fragment manager before the request
        // and callback.
        ObservableChain.newChain().add(loginTask).add(activity.getSupportFragmentManager()).add(request).add(getCallback()).execute();
    }
}
