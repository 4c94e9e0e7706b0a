/*
 * Supplies one process-wide error handler for pay requests that turns auth error codes into an
 * error dialog. getInstance lazily creates the instance under double-checked locking.
 * handleException checks the exception type, tests its code with isAuthError, resolves an activity
 * from the callback and shows the dialog through UserCenter's error dialog. getRetrofit gives the
 * base class the same shared Retrofit that RetrofitProvider builds, using the context held by
 * PayBaseConfig's provider.
 */
package com.sankuai.conch.discount.di;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;

public class PayErrorHandler extends com.meituan.android.paybase.request.PayErrorHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Exposed typed as the base handler class; the constructor is public, so more instances can
     * still be created directly.
     */
    private static volatile PayErrorHandler instance;

    public PayErrorHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "435dd03aba969832db1ab06723877a88", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "435dd03aba969832db1ab06723877a88", new Class[0], Void.TYPE);
        }
    }

    public static com.meituan.android.paybase.request.PayErrorHandler getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3ce65e16ff4ee82df5c7272a149f2ce6", 4611686018427387904L, new Class[0], com.meituan.android.paybase.request.PayErrorHandler.class)) {
            return (com.meituan.android.paybase.request.PayErrorHandler) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3ce65e16ff4ee82df5c7272a149f2ce6", new Class[0], com.meituan.android.paybase.request.PayErrorHandler.class);
        }
        // The second null check inside the lock keeps two racing callers from creating two
        // instances; volatile publishes the finished object to readers outside the lock.
        if (instance == null) {
            synchronized (PayErrorHandler.class) {
                if (instance == null) {
                    instance = new PayErrorHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Matches exactly the five codes 401 through 405: 403 gives true, while 400 and 406 give
     * false.
     */
    private boolean isAuthError(int errorCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, "293a10750cec5f03a11491d05e0a953c", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, "293a10750cec5f03a11491d05e0a953c", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (errorCode == 405 || errorCode == 404 || errorCode == 403 || errorCode == 402 || errorCode == 401) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the error was passed on with an activity: a PayRequestException whose code is
     * 401–405 and whose callback resolves to an activity. Every other case returns false, so the
     * caller keeps the error.
     */
    @Override // com.meituan.android.paybase.request.PayErrorHandler
    public boolean handleException(com.meituan.android.paybase.request.DataCallback callback, Exception error) {
        Activity activity;
        if (PatchProxy.isSupport(new Object[]{callback, error}, this, changeQuickRedirect, false, "a288e44762c0cc5547b1b6662b47ff8b", 4611686018427387904L, new Class[]{com.meituan.android.paybase.request.DataCallback.class, Exception.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{callback, error}, this, changeQuickRedirect, false, "a288e44762c0cc5547b1b6662b47ff8b", new Class[]{com.meituan.android.paybase.request.DataCallback.class, Exception.class}, Boolean.TYPE)).booleanValue();
        }
        if (error instanceof com.meituan.android.paybase.request.PayRequestException) {
            com.meituan.android.paybase.request.PayRequestException requestExceptiong = (com.meituan.android.paybase.request.PayRequestException) error;
            if (isAuthError(requestExceptiong.getCode())) {
                // The callback may be the activity itself or a Fragment, whose getActivity() can return
                // null. With no activity, an auth error is not handled here and false is returned.
                if (callback instanceof Activity) {
                    activity = (Activity) callback;
                } else if (callback instanceof Fragment) {
                    // Only the support-library Fragment is matched here; a framework fragment
                    // matches neither branch and leaves the activity null.
                    activity = ((Fragment) callback).getActivity();
                } else {
                    activity = null;
                }
                if (activity != null) {
                    // The exception's own code and message go to the dialog unchanged.
                    com.meituan.android.paycommon.lib.config.UserCenter.getErrorDialog().showError(activity, requestExceptiong.getCode(), requestExceptiong.getMessage());
                    return true;
                }
            }
        } else {
            // Only errors other than PayRequestException are printed. Such an error with another code returns false
            // without output.
            error.printStackTrace();
        }
        return false;
    }

    @Override // com.meituan.android.paybase.request.PayErrorHandler
    public Retrofit getRetrofit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2909329674cd103479c98f5d9e556afa", 4611686018427387904L, new Class[0], Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2909329674cd103479c98f5d9e556afa", new Class[0], Retrofit.class);
        }
        // Delegates to RetrofitProvider, so this handler shares the module's one Retrofit; because
        // that instance is cached, the context passed here only matters when this call is the
        // first to build it.
        return RetrofitProvider.getRetrofit(com.meituan.android.paybase.config.PayBaseConfig.getProvider().getContext());
    }
}
