/*
 * Decides how payment request failures are surfaced and which Retrofit the handler uses.
 * handleException shows an error dialog for a PayRequestException whose code is 401, 402, 403, 404
 * or 405, but only when the callback is an Activity or a support Fragment that currently has one.
 * It returns true just in that case. Other exceptions are printed and give false. getInstance
 * keeps one shared handler, and getRetrofit returns the default Retrofit, which subclasses replace
 * while reusing this exception logic. Each method first defers to PatchProxy when it reports a
 * replacement.
 */
package com.sankuai.conch.retrofitmt;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.di.PayErrorHandler;
import com.sankuai.conch.retrofitmt.provider.RetrofitProvider;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.net.HttpURLConnection;

public class RetryErrorHandler extends com.meituan.android.paybase.request.PayErrorHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile RetryErrorHandler instance;

    public RetryErrorHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2601244ac5bd8d03b2d900b271805550", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2601244ac5bd8d03b2d900b271805550", new Class[0], Void.TYPE);
        }
    }

    /**
     * The switch matches exactly five codes: 401, 402, 403, 404 and 405. For example, 400 or 500
     * matches no case and leaves result false.
     */
    private boolean isRetryableStatus(int statusCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(statusCode)}, this, changeQuickRedirect, false, "eb34953777ca82b3dd81493c2e458007", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(statusCode)}, this, changeQuickRedirect, false, "eb34953777ca82b3dd81493c2e458007", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        boolean result = false;
        switch (statusCode) {
            case HttpURLConnection.HTTP_UNAUTHORIZED:
            case HttpURLConnection.HTTP_PAYMENT_REQUIRED:
            case HttpURLConnection.HTTP_FORBIDDEN:
            case HttpURLConnection.HTTP_NOT_FOUND:
            case HttpURLConnection.HTTP_BAD_METHOD:
                result = true;
                break;
        }
        return result;
    }

    public static com.meituan.android.paybase.request.PayErrorHandler getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f2d57bc38e1b7185828302afcbe73bfc", 4611686018427387904L, new Class[0], com.meituan.android.paybase.request.PayErrorHandler.class)) {
            return (com.meituan.android.paybase.request.PayErrorHandler) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f2d57bc38e1b7185828302afcbe73bfc", new Class[0], com.meituan.android.paybase.request.PayErrorHandler.class);
        }
        if (instance == null) {
            // The lock is on the discount.di PayErrorHandler class, not on this class;
            // DiscountApiClient locks on the same monitor.
            synchronized (PayErrorHandler.class) {
                if (instance == null) {
                    instance = new RetryErrorHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean handleException(DataCallback callback, Exception e) {
        if (PatchProxy.isSupport(new Object[]{callback, e}, this, changeQuickRedirect, false, "13ef5c56e3bd19db3cee7b31123a5d3f", 4611686018427387904L, new Class[]{DataCallback.class, Exception.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{callback, e}, this, changeQuickRedirect, false, "13ef5c56e3bd19db3cee7b31123a5d3f", new Class[]{DataCallback.class, Exception.class}, Boolean.TYPE)).booleanValue();
        }
        // Stays false unless the error dialog below is actually shown.
        boolean isFatal = false;
        if (e instanceof PayRequestException) {
            PayRequestException requestException = (PayRequestException) e;
            // A PayRequestException with any other code skips the dialog and is not printed
            // either, so it returns false silently.
            if (isRetryableStatus(requestException.getCode())) {
                Activity activity;
                // An Activity callback is used directly. A Fragment contributes its host Activity,
                // which is null while the Fragment is detached. Any other callback type gives
                // null, so no dialog is shown.
                if (callback instanceof Activity) {
                    activity = (Activity) callback;
                } else if (callback instanceof Fragment) {
                    activity = ((Fragment) callback).getActivity();
                } else {
                    activity = null;
                }
                if (activity != null) {
                    // The dialog receives the same code that passed isRetryableStatus, together
                    // with the exception's message.
                    UserCenter.getErrorDialog().showError(activity, requestException.getCode(), requestException.getMessage());
                    isFatal = true;
                }
            }
        } else {
            // Only non-request exceptions reach this branch; they are printed and reported as not
            // handled.
            e.printStackTrace();
        }
        return isFatal;
    }

    @Override
    public Retrofit getRetrofit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96178ee2bdc7f7d7b4a1b4f90a85361a", 4611686018427387904L, new Class[0], Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96178ee2bdc7f7d7b4a1b4f90a85361a", new Class[0], Retrofit.class);
        }
        // The context comes from UserCenter on every call, and the Retrofit is never stored here.
        return RetrofitProvider.getDefaultRetrofit(UserCenter.getInstance().getContext());
    }
}
