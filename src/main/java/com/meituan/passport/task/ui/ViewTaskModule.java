/*
 * Shows the progress dialog in onStart and hides it in onFinish, on the host's current activity.
 * It never claims an error, so errors go on to later modules.
 */
package com.meituan.passport.task.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.dialogs.ProgressDialogFragment;
import com.meituan.passport.proxy.Validator;
import com.meituan.passport.task.TaskModule;

/**
 * Shows the progress dialog while a request runs.
 */
public class ViewTaskModule implements TaskModule {
    private final TaskHost host;

    public ViewTaskModule(Fragment fragment, Validator validator) {
        this.host = new TaskHost(fragment);
    }

    public ViewTaskModule(FragmentActivity activity, Validator validator) {
        this.host = new TaskHost(activity);
    }

    @Override
    public void onStart() {
        // The activity is looked up afresh at each step, so a show or hide is skipped when the
        // host is gone or finishing at that moment.
        FragmentActivity activity = host.activity();
        if (activity != null) {
            ProgressDialogFragment.showProgress(activity.getSupportFragmentManager());
        }
    }

    @Override
    public boolean onError(Throwable error) {
        return false;
    }

    @Override
    public void onFinish() {
        FragmentActivity activity = host.activity();
        if (activity != null) {
            ProgressDialogFragment.hideProgress(activity.getSupportFragmentManager());
        }
    }
}
