package com.meituan.android.yoda;

import com.meituan.android.yoda.retrofit.Error;

/**
 * Result of a verification started for a request code: success carries the response code that
 * the caller sends on to its own server.
 */
public interface ExtraConfirmCallback {
    void onSuccess(String requestCode, String responseCode);

    void onError(String requestCode, Error error);

    void onCancel(String requestCode);
}
