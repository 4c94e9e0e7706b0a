package com.meituan.android.yoda.callback;

import com.meituan.android.yoda.retrofit.Error;

/**
 * Reply of a request made for a request code.
 */
public interface ResultCallback<T> {
    void onSuccess(String requestCode, T result);

    void onError(String requestCode, Error error);
}
