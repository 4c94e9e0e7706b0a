package com.meituan.android.paybase.password.verifypassword;

/**
 * The password page's own handling of a failed verify request (a wrong password is shown on the
 * page itself); true when it dealt with the error.
 */
public interface PasswordExceptionHandler {
    boolean handleException(Exception exception);
}
