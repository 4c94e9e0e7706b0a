/*
 * Runs one Loader on a background thread and reports its outcome to a StatusListener, tagged with
 * a request code. start stores the loader, a weak reference to the listener and the code, then
 * calls execute, which uses the shared pool from the parent class. onPreExecute calls onStart,
 * doInBackground calls load and keeps any exception, and onPostExecute then picks onFailure or
 * onSuccess, followed by onFinish. Both callbacks skip a listener that has been collected, an
 * Activity that is finishing, or a Fragment that is detached or whose activity is finishing.
 */
package com.meituan.android.quickpass.manage.lib.async;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.meituan.android.quickpass.manage.lib.http.Loader;
import com.meituan.android.quickpass.manage.lib.http.StatusListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class PayTask<T> extends BaseAsyncTask<Object, Integer, T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int requestCode;
    /**
     * Weak so that a pending task does not keep a closed screen in memory; once the listener has
     * been collected, no callback is made.
     */
    private WeakReference<StatusListener> listenerRef;
    private Loader<T> payRequest;
    /**
     * Written on the worker thread in doInBackground and read in onPostExecute; stays null on
     * success, and a non-null value takes precedence over any data.
     */
    private Exception error;

    public PayTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    public void start(Loader<T> loader, StatusListener statusListener, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{loader, statusListener, new Integer(requestCode)}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Loader.class,
                StatusListener.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loader, statusListener, new Integer(requestCode)}, this, changeQuickRedirect, false, "", new Class[]{Loader.class, StatusListener.class, int.class}, Void.TYPE);
            return;
        }
        // A null loader fails fast here, before anything is stored or the task is queued.
        if (loader == null) {
            throw new IllegalStateException("payRequest must not be null");
        }
        this.payRequest = loader;
        this.listenerRef = new WeakReference<>(statusListener);
        this.requestCode = requestCode;
        this.execute();
    }

    @Override
    public void onPreExecute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onPreExecute();
        StatusListener statusListener = listenerRef.get();
        // Only notify listeners whose screen is still alive
        if (statusListener != null) {
            if (statusListener instanceof Activity) {
                if (((Activity) statusListener).isFinishing()) {
                    return;
                }
            } else if (statusListener instanceof Fragment) {
                // isAdded is tested first, and the || short-circuits, so getActivity is only
                // consulted for a fragment that is still attached.
                if (!((Fragment) statusListener).isAdded() || ((Fragment) statusListener).getActivity().isFinishing()) {
                    return;
                }
            }
            statusListener.onStart(requestCode);
        }
    }

    @Override
    public T doInBackground(Object... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Object[].class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "", new Class[]{Object[].class}, Object.class);
        }
        T data = null;
        try {
            // Any exception from load, checked or runtime, is captured rather than propagated, so
            // it can be delivered later to the listener.
            data = payRequest.load();
        } catch (Exception e) {
            error = e;
        }
        return data;
    }

    @Override
    public void onPostExecute(T data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        super.onPostExecute(data);
        StatusListener statusListener = listenerRef.get();
        // Only notify listeners whose screen is still alive
        if (statusListener != null) {
            if (statusListener instanceof Activity) {
                if (((Activity) statusListener).isFinishing()) {
                    return;
                }
            } else if (statusListener instanceof Fragment) {
                if (!((Fragment) statusListener).isAdded() || ((Fragment) statusListener).getActivity().isFinishing()) {
                    return;
                }
            }
            // A stored error wins; otherwise non-null data goes to onSuccess, and a null result
            // with no error is reported as a NullPointerException failure. onFinish follows in
            // every case that is delivered.
            if (error != null) {
                statusListener.onFailure(requestCode, error);
            } else if (data != null) {
                statusListener.onSuccess(requestCode, data);
            } else {
                statusListener.onFailure(requestCode, new NullPointerException("data is null"));
            }
            statusListener.onFinish(requestCode);
        }
    }
}
