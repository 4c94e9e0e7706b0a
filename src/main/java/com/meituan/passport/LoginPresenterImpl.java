package com.meituan.passport;

/**
 * The login screen's presenter.
 */
public class LoginPresenterImpl implements LoginPresenter {
}
