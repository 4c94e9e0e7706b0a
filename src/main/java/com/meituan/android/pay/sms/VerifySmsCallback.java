/*
 * Lets a host report the result of a code verification back to the screen.
 */
package com.meituan.android.pay.sms;

public interface VerifySmsCallback {
    boolean handleRequestError(Exception exc);

    void hideLoading();
}
