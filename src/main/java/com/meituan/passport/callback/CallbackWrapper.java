package com.meituan.passport.callback;

import com.meituan.passport.proxy.ResultCallback;

/**
 * Passes results on to a callback that may not have been set.
 */
public class CallbackWrapper<T> implements ResultCallback<T> {
    private final ResultCallback<T> callback;

    public CallbackWrapper(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(T result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
