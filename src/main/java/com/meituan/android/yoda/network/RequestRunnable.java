/*
 * Holds the arguments of one request so it can run later as a Runnable, then passes them unchanged
 * to the static Requester.request when run. Both the factory and run first ask PatchProxy whether
 * a patch applies, and only when none does do they build the object or send the request. Every
 * field is final and set once in the constructor.
 */
package com.meituan.android.yoda.network;

import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class RequestRunnable implements Runnable {
    /**
     * Static, so all instances share it; it is handed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Requester requester;
    private final String url;
    private final int requestCode;
    private final String requestBody;
    private final String signature;
    private final String referer;
    /**
     * Raw HashMap, so no key or value types are checked; the reference is stored as given.
     */
    private final HashMap headers;
    private final VerifyCallback callback;

    public static Runnable create(Requester requester, String url, int requestCode, String requestBody, String signature, String referer,
            HashMap headers, VerifyCallback callback) {
        // Robust hot-patch dispatch: a patch, if present, replaces this method's body
        if (PatchProxy.isSupport(new Object[]{requester, url, new Integer(requestCode), requestBody, signature, referer, headers, callback}, null, changeQuickRedirect, true, "fd707223258b0414bbef141a94432aa9", 4611686018427387904L, new Class[]{Requester.class, String.class, Integer.TYPE, String.class, String.class, String.class, HashMap.class, VerifyCallback.class}, Runnable.class)) {
            // The patched result is cast to Runnable, so a patch must return a Runnable or null.
            return (Runnable) PatchProxy.accessDispatch(new Object[]{requester, url, new Integer(requestCode), requestBody, signature, referer, headers, callback}, null, changeQuickRedirect, true, "fd707223258b0414bbef141a94432aa9", new Class[]{Requester.class, String.class, Integer.TYPE, String.class, String.class, String.class, HashMap.class, VerifyCallback.class}, Runnable.class);
        } else {
            // No argument is checked here, so a null reaches Requester.request only when run
            // executes.
            return new RequestRunnable(requester, url, requestCode, requestBody, signature, referer, headers, callback);
        }
    }

    public RequestRunnable(Requester requester, String url, int requestCode, String requestBody, String signature, String referer,
            HashMap headers, VerifyCallback callback) {
        this.requester = requester;
        this.url = url;
        this.requestCode = requestCode;
        this.requestBody = requestBody;
        this.signature = signature;
        this.referer = referer;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Passes this as the receiver and false, whereas the static create passes null and true.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2414c63f67b98c3d93c9eb04aba6a187", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2414c63f67b98c3d93c9eb04aba6a187", new Class[0], Void.TYPE);
        } else {
            // run returns nothing, so any result can reach the caller only through the callback
            // passed along here.
            Requester.request(requester, url, requestCode, requestBody, signature, referer, headers, callback);
        }
    }

}
