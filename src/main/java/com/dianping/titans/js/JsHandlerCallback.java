package com.dianping.titans.js;

import android.content.Context;
import android.content.Intent;

/**
 * Where a host-side delegate sends the result of a bridge call.
 */
public interface JsHandlerCallback<T> {
    Context getContext();

    JsHost getJsHost();

    void successCallback(T result);

    void failCallback(T result);

    void setOnActivityResultListener(OnActivityResultListener listener);

    interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
