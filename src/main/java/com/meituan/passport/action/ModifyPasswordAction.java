/*
 * Sends a password change for the signed-in user. The stored token and the form's fields go to the
 * open API. Activity and view modules come before the fragment manager, the request and the
 * callback in the chain.
 */
package com.meituan.passport.action;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.AccountManager;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.form.PasswordForm;
import com.meituan.passport.proxy.ObservableChain;
import com.meituan.passport.task.Task.TaskBuilder;
import com.meituan.passport.task.ui.ActivityTaskModule;
import com.meituan.passport.task.ui.LoginTask;
import com.meituan.passport.task.ui.ViewTaskModule;
import com.meituan.passport.util.PassportRequests;

/**
 * Changes the signed-in user's login password; answers the user with its new token.
 */
public class ModifyPasswordAction extends BaseAction<PasswordForm, User> {

    @Override
    public void start() {
        FragmentActivity activity = getActivity();
        AccountManager accountManager = activity == null ? null : AccountManager.getInstance(activity);
        // Nothing is sent without a signed-in user, and the callback is not told.
        if (accountManager == null || !accountManager.isLogin()) {
            return;
        }
        // Unlike the other actions here, the modules bind to the activity even when a fragment is
        // set.
        LoginTask loginTask = (LoginTask) TaskBuilder.create().add(new ActivityTaskModule(activity, getValidator()))
                .add(new ViewTaskModule(activity, getValidator())).build();
        // The request Observable is created here, before the chain runs, with the token and form
        // fields read at this moment rather than inside a session lambda.
        ObservableChain.newChain().add(loginTask).add(activity.getSupportFragmentManager())
                .add(PassportRequests.getOpenApi().modifyPassword(accountManager.getUser().token, form.getParams()))
                .add(getCallback()).execute();
    }
}
