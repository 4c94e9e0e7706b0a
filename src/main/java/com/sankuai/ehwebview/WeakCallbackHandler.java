/*
 * Delivers messages on the main thread to a callback held only through a weak reference, so a
 * pending delayed message does not keep the callback reachable.
 */
package com.sankuai.ehwebview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakCallbackHandler<T extends Handler.Callback> extends Handler {

    private WeakReference<T> callbackRef;

    public WeakCallbackHandler(T callback) {
        super(Looper.getMainLooper());
        callbackRef = new WeakReference<T>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // Null once the callback has been collected, and the message is then dropped.
        T callback = callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

}
