/*
 * A DataCallback whose four callbacks do nothing. Its purpose is to carry an Activity through a
 * WeakReference, so that QrErrorHandler.handleException can find a screen for auth errors when the
 * callback is neither an Activity nor a Fragment. Subclasses override whichever callbacks they
 * need.
 */
package com.meituan.android.quickpass.qrcode.net;

import android.app.Activity;

import com.meituan.android.paybase.request.DataCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ActivityErrorListener implements DataCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assign this before an error reaches QrErrorHandler.handleException, which calls get() on it.
     * Once the activity has been collected, get() returns null and the error is reported as
     * unhandled.
     */
    public WeakReference<Activity> activity;

    public ActivityErrorListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19d2516a09c6ec5c0048d36ef0e3fcbf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19d2516a09c6ec5c0048d36ef0e3fcbf", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
    }

    @Override
    public void onRequestException(int requestCode, Exception exception) {
    }

    @Override
    public void onRequestStart(int requestCode) {
    }

    @Override
    public void onRequestFinal(int requestCode) {
    }
}
