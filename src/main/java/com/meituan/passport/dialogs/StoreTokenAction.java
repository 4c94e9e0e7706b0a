/*
 * An Rx success callback that passes each emitted token, with the code and AccountManager fixed at
 * construction, to UserLockDialogFragment.accessStoreToken.
 */
package com.meituan.passport.dialogs;

import com.meituan.passport.AccountManager;

import rx.functions.Action1;

/**
 * Stores the token that the lock dialog's flow ends with.
 */
public final class StoreTokenAction implements Action1<String> {
    /**
     * Passed unchanged to accessStoreToken together with every token.
     */
    private final int code;
    private final AccountManager accountManager;

    public StoreTokenAction(int code, AccountManager accountManager) {
        this.code = code;
        this.accountManager = accountManager;
    }

    public static StoreTokenAction create(int code, AccountManager accountManager) {
        return new StoreTokenAction(code, accountManager);
    }

    @Override
    public void call(String token) {
        UserLockDialogFragment.accessStoreToken(code, accountManager, token);
    }
}
