/*
 * Switches a refused password login to the SMS code login. On a PassportException of code
 * CODE_NEED_SMS it opens the dynamic login screen for the account it was given and claims the
 * error. Other errors, or a host that is gone or finishing, pass on to the next module. The start
 * and finish steps do nothing.
 */
package com.meituan.passport.task.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.exception.PassportException;
import com.meituan.passport.input.AccountInfo;
import com.meituan.passport.mtui.LoginNavigator;
import com.meituan.passport.proxy.Validator;
import com.meituan.passport.task.TaskModule;

/**
 * A password login that the server refuses with CODE_NEED_SMS (a risky login): goes on with an
 * SMS code login for the same account.
 */
public class TicketTask implements TaskModule {
    public static final int CODE_NEED_SMS = 101157;
    private final TaskHost host;
    private final String account;

    public TicketTask(Fragment fragment, String account, Validator validator) {
        this.host = new TaskHost(fragment);
        this.account = account;
    }

    public TicketTask(FragmentActivity activity, String account, Validator validator) {
        this.host = new TaskHost(activity);
        this.account = account;
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean onError(Throwable error) {
        // Checking the host keeps navigation from starting once the screen is gone; in that case
        // the error falls through to later modules.
        if (error instanceof PassportException && ((PassportException) error).code == CODE_NEED_SMS && host.activity() != null) {
            LoginNavigator.navigateToDynamicLogin(AccountInfo.of(account));
            return true;
        }
        return false;
    }

    @Override
    public void onFinish() {
    }
}
