package com.meituan.passport;

/**
 * What a passport screen hands its login steps to.
 */
public interface LoginPresenter {
}
