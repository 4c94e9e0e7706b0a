/*
 * An Rx error callback that forwards each Throwable, together with the AccountManager held since
 * construction, to UserLockDialogFragment.accessResetSession.
 */
package com.meituan.passport.dialogs;

import com.meituan.passport.AccountManager;

import rx.functions.Action1;

/**
 * Ends the session when the lock dialog's flow fails.
 */
public final class ResetSessionAction implements Action1<Throwable> {
    private final AccountManager accountManager;

    public ResetSessionAction(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    /**
     * Same as the constructor; each call gives a new action.
     */
    public static ResetSessionAction create(AccountManager accountManager) {
        return new ResetSessionAction(accountManager);
    }

    @Override
    public void call(Throwable throwable) {
        UserLockDialogFragment.accessResetSession(accountManager, throwable);
    }
}
