package com.meituan.android.yoda.callback;

import android.os.Bundle;

import com.meituan.android.yoda.ExtraConfirmCallback;

/**
 * Callback of one verify step. Besides success, error and cancel, a step may ask for the next
 * verify type or report a failure with a code.
 */
public interface VerifyCallback extends ExtraConfirmCallback {
    /** The step asks for another offered type (its group's index in the type list, or a type id). */
    default void onNextVerify(String requestCode, int type, Bundle response) {
    }

    /** The step failed without an error of the server, e.g. the user gave up with a code. */
    default void onFailure(String requestCode, int code, Bundle response) {
    }
}
