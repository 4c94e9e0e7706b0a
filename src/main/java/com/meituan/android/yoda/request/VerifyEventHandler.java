/*
 * Declares two calls on a VerifyEvent: one receives it, the other returns whether to intercept it.
 */
package com.meituan.android.yoda.request;

import com.meituan.android.yoda.callback.VerifyEvent;

public interface VerifyEventHandler {
    void onResult(VerifyEvent verifyEvent);

    boolean shouldIntercept(VerifyEvent verifyEvent);
}
