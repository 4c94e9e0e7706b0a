/*
 * Holds what the verifiers in this package share: an application context and a weakly held
 * FragmentActivity, both taken once in the constructor, plus the public callback field that
 * subclasses fill and that their network callbacks report to. getActivity returns the activity
 * only while it is still reachable and not finishing, so every caller must handle null.
 * wrapCallback adapts an ExtraConfirmCallback into a VerifyCallback and returns it unchanged when
 * it already is one.
 */
package com.meituan.android.yoda.request;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.ExtraConfirmCallback;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public abstract class BaseVerifier {
    /**
     * Most methods in these classes open with the same guard: when PatchProxy.isSupport returns
     * true for this field and the method's key, the call goes to PatchProxy.accessDispatch and the
     * body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only when a non-null activity is given, and stays null otherwise.
     */
    private Context appContext;
    /**
     * A weak reference, so a verifier kept alive by a pending network callback does not keep the
     * activity from being collected. It is null when the constructor got a null activity.
     */
    private WeakReference<FragmentActivity> activityRef;
    /**
     * Filled by each subclass constructor and read by its response callbacks. It can be null, for
     * example when wrapCallback was given null.
     */
    public VerifyCallback callback;

    public BaseVerifier(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "77c6297beecb642bc5359944a582330c", 4611686018427387904L, new Class[]{FragmentActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "77c6297beecb642bc5359944a582330c", new Class[]{FragmentActivity.class}, Void.TYPE);
            return;
        }
        // With a null activity both fields stay null, so getActivity returns null instead of
        // throwing.
        this.activityRef = null;
        if (activity != null) {
            this.appContext = activity.getApplicationContext();
            this.activityRef = new WeakReference<>(activity);
        }
    }

    public FragmentActivity getActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e3853c05c89a80bf64d8016ab5e6069", 4611686018427387904L, new Class[0], FragmentActivity.class)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e3853c05c89a80bf64d8016ab5e6069", new Class[0], FragmentActivity.class);
        }
        // Null comes back in three cases: no activity was given, it has been garbage collected, or
        // it is finishing. Callers read null as "no UI can be shown".
        if (this.activityRef == null || this.activityRef.get() == null || this.activityRef.get().isFinishing()) {
            return null;
        }
        return this.activityRef.get();
    }

    // Wraps a plain callback so that only error, code-error and cancel events are forwarded to it.
    public VerifyCallback wrapCallback(ExtraConfirmCallback extraConfirmCallback) {
        if (PatchProxy.isSupport(new Object[]{extraConfirmCallback}, this, changeQuickRedirect, false, "c59ec4182cceb0de3892a6916892af7c", 4611686018427387904L, new Class[]{ExtraConfirmCallback.class}, VerifyCallback.class)) {
            return (VerifyCallback) PatchProxy.accessDispatch(new Object[]{extraConfirmCallback}, this, changeQuickRedirect, false, "c59ec4182cceb0de3892a6916892af7c", new Class[]{ExtraConfirmCallback.class}, VerifyCallback.class);
        }
        // Null is returned as null. A callback that already implements VerifyCallback is returned
        // as is, so all of its methods, including onNextVerify and onFailure, keep being called.
        if (extraConfirmCallback == null || (extraConfirmCallback instanceof VerifyCallback)) {
            return (VerifyCallback) extraConfirmCallback;
        }
        // This wrapper forwards onCancel, onError and onSuccess to the wrapped callback.
        // onNextVerify and onFailure have empty bodies, so those events stop here.
        return new VerifyCallback() { // from class: com.meituan.android.yoda.request.BaseVerifier.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.android.yoda.callback.VerifyCallback
            public void onNextVerify(String requestCode, int methodId, Bundle bundle) {
            }

            @Override // com.meituan.android.yoda.callback.VerifyCallback
            public void onCancel(String requestCode) {
                if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "47e40e55b760aedef1a6505dbac2aefb", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "47e40e55b760aedef1a6505dbac2aefb", new Class[]{String.class}, Void.TYPE);
                } else {
                    // The captured extraConfirmCallback is non-null here, because a null argument
                    // returned before this wrapper was built.
                    extraConfirmCallback.onCancel(requestCode);
                }
            }

            @Override // com.meituan.android.yoda.callback.VerifyCallback
            public void onFailure(String requestCode, int methodId, Bundle bundle) {
            }

            @Override // com.meituan.android.yoda.callback.VerifyCallback
            public void onError(String requestCode, Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "a74f23b963a4fc8dfd6581716055a89e", 4611686018427387904L, new Class[]{String.class, Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "a74f23b963a4fc8dfd6581716055a89e", new Class[]{String.class, Error.class}, Void.TYPE);
                } else {
                    extraConfirmCallback.onError(requestCode, error);
                }
            }

            @Override // com.meituan.android.yoda.callback.VerifyCallback
            public void onSuccess(String requestCode, String responseCode) {
                if (PatchProxy.isSupport(new Object[]{requestCode, responseCode}, this, changeQuickRedirect, false, "53f141515a3b29235a9747294f5f3c38", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, responseCode}, this, changeQuickRedirect, false, "53f141515a3b29235a9747294f5f3c38", new Class[]{String.class, String.class}, Void.TYPE);
                } else {
                    extraConfirmCallback.onSuccess(requestCode, responseCode);
                }
            }
        };
    }
}
