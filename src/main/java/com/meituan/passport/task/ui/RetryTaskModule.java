/*
 * Lets a validator answer a PassportException of one chosen server code, or of any code when the
 * code given is 0 or null. The module claims the error only when the validator returns false.
 * Non-passport errors, a null validator, or a different code pass on to the next module.
 */
package com.meituan.passport.task.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.exception.PassportException;
import com.meituan.passport.proxy.Validator;
import com.meituan.passport.task.TaskModule;

/**
 * Hands errors with one server code (0: any code) to a validator, which may answer them itself
 * (for example with a dialog that lets the user try again).
 */
public class RetryTaskModule implements TaskModule {
    private final TaskHost host;
    private final Validator validator;
    private final int code;

    public RetryTaskModule(Fragment fragment, Validator validator, Integer code) {
        this.host = new TaskHost(fragment);
        this.validator = validator;
        // Null becomes 0, the match-all code, so a server code of 0 cannot be picked out on its
        // own.
        this.code = code == null ? 0 : code;
    }

    public RetryTaskModule(FragmentActivity activity, Validator validator, Integer code) {
        this.host = new TaskHost(activity);
        this.validator = validator;
        this.code = code == null ? 0 : code;
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean onError(Throwable error) {
        if (!(error instanceof PassportException) || validator == null) {
            return false;
        }
        PassportException exception = (PassportException) error;
        // For example, with code 101157 set, an error of code 101158 goes on to the next module.
        if (code != 0 && exception.code != code) {
            return false;
        }
        // The flag tells the validator that the screen is gone; a false answer from validate means
        // this module returns true and claims the error.
        return !validator.validate(exception, host.activity() == null);
    }

    @Override
    public void onFinish() {
    }
}
