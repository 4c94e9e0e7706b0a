/*
 * Runs a subclass's compute() on an AsyncTask worker thread and routes the outcome to onSuccess or
 * onError on the main thread, always followed by onFinally. doInBackground records either the
 * returned value or the thrown exception in fields. onPostExecute then picks the handler by
 * whether an exception was recorded. Subclasses supply compute and override any of the three no-op
 * hooks they need.
 */
package com.sankuai.android.share.shorturl;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BackgroundTask<T> extends AsyncTask<Void, Integer, T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Exception error;
    private T result;

    public abstract T compute() throws Exception;

    public BackgroundTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df21b6f114fd6c69e411f6cf3d44494f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df21b6f114fd6c69e411f6cf3d44494f", new Class[0], Void.TYPE);
        }
    }

    @Override
    public T doInBackground(Void... voidArr) {
        if (PatchProxy.isSupport(new Object[]{voidArr}, this, changeQuickRedirect, false, "b4b0c8000eb08d145f8e9760ebf02a8f", 4611686018427387904L, new Class[]{Void[].class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{voidArr}, this, changeQuickRedirect, false, "b4b0c8000eb08d145f8e9760ebf02a8f", new Class[]{Void[].class}, Object.class);
        }
        // Clearing the other field keeps only one of result and error meaningful, so onPostExecute
        // can branch on error alone. A null result with no exception still goes to onSuccess.
        try {
            this.result = compute();
            this.error = null;
        } catch (Exception e) {
            this.error = e;
            this.result = null;
        }
        return getResult();
    }

    @Override
    public void onPostExecute(T t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "3a2ca57528dd35f1a05263320f7048b9", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "3a2ca57528dd35f1a05263320f7048b9", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // An exception thrown from onSuccess or onError is printed rather than propagated, and
        // onFinally still runs afterwards.
        try {
            if (this.error == null) {
                onSuccess(t);
            } else {
                onError(this.error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            onFinally();
        }
    }

    public void onError(Exception exc) {
    }

    public void onSuccess(T t) {
    }

    public void onFinally() {
    }

    public T getResult() {
        return this.result;
    }
}
