/*
 * Handles a request's error on its screen and claims every error it is given, so modules added
 * after it in a LoginTask never see one. A PassportException goes first to the optional validator;
 * only if the validator lets it pass is its message shown in a snackbar over the content view.
 * Other errors get a fixed snackbar text. Nothing is shown once the host is gone or finishing.
 */
package com.meituan.passport.task.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.R;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.proxy.Validator;
import com.meituan.passport.util.PassportUtils;
import com.meituan.passport.util.SnackbarFactory;
import com.meituan.passport.task.TaskModule;

/**
 * Shows a failed request's error on its screen, unless the screen's validator takes it.
 */
public class ActivityTaskModule implements TaskModule {
    private final TaskHost host;
    private final Validator validator;

    public ActivityTaskModule(Fragment fragment, Validator validator) {
        this.host = new TaskHost(fragment);
        this.validator = validator;
    }

    public ActivityTaskModule(FragmentActivity activity, Validator validator) {
        this.host = new TaskHost(activity);
        this.validator = validator;
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean onError(Throwable error) {
        FragmentActivity activity = host.activity();
        if (error instanceof PassportException) {
            // The second argument tells the validator that no screen is left; a false answer skips
            // the snackbar.
            if (validator != null && !validator.validate((PassportException) error, activity == null)) {
                return true;
            }
            if (activity != null) {
                SnackbarFactory.makeSnackbarFromText(activity.findViewById(android.R.id.content), error.getMessage()).show();
            }
            return true;
        }
        // Non-passport errors pick their text through isClockError: a certificate refused as not
        // yet valid or expired shows the clock tip, and anything else shows the network tip.
        if (activity != null) {
            SnackbarFactory.makeSnackbarFromActivity(activity, PassportUtils.isClockError(error)
                    ? R.string.passport_login_tips_system_clock_error : R.string.passport_tips_io_error).show();
        }
        // Returns true even when nothing could be shown, which still stops later modules.
        return true;
    }

    @Override
    public void onFinish() {
    }
}
