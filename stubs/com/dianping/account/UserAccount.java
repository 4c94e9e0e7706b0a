// Stand-in for the maker's account library (not served): the id of the signed-in user, 0 when none.
package com.dianping.account;

public final class UserAccount {
    private static final UserAccount INSTANCE = new UserAccount();
    public volatile long userId;

    private UserAccount() {
    }

    public static UserAccount getInstance() {
        return INSTANCE;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
