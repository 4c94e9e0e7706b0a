/*
 * Receives the outcome of a login flow: a login, a cancellation or a logout.
 */
package com.sankuai.common.account;

public interface LoginCallback {
    void onCancel();

    void onLogout();

    void onLogin();
}
