/*
 * Decides which failed pay requests get the shared error dialog, and supplies the Retrofit those
 * requests use. getInstance hands out one lazily created handler. handleException treats only a
 * PayRequestException with a code from 401 to 405 as handled: it finds an Activity from the
 * callback, passes the code and message to UserCenter's error dialog and returns true. Any other
 * exception, or a matching one with no reachable Activity, gives false, so the caller handles it.
 */
package com.sankuai.facepay.network;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.request.PayErrorHandler;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;

public class PayRequestErrorHandler extends PayErrorHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call and checked again under the class lock, so concurrent
     * first calls share one handler.
     */
    private static PayRequestErrorHandler instance;

    public PayRequestErrorHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ead0118a3d6a43e3da28319e96b1edf8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ead0118a3d6a43e3da28319e96b1edf8", new Class[0], Void.TYPE);
        }
    }

    public static PayErrorHandler getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "054f2661c68b0606c03e030a870cb357", 4611686018427387904L, new Class[0], PayErrorHandler.class)) {
            return (PayErrorHandler) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "054f2661c68b0606c03e030a870cb357", new Class[0], PayErrorHandler.class);
        }
        if (instance == null)
            synchronized (PayRequestErrorHandler.class) {
                if (instance == null)
                    instance = new PayRequestErrorHandler();
            }
        return instance;
    }

    private boolean isAuthErrorCode(int code) {
        // True exactly for 401, 402, 403, 404 and 405; for example, 400 or 406 gives false.
        return (PatchProxy.isSupport(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, "5612122d48728e98450692cb70e4e8f1", 4611686018427387904L, new Class[]{int.class}, boolean.class)) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, "5612122d48728e98450692cb70e4e8f1", new Class[]{int.class}, boolean.class)).booleanValue() : ((code == 405) || (code == 404) || (code == 403) || (code == 402) || (code == 401));
    }

    @Override
    public boolean handleException(DataCallback callback, Exception exception) {
        boolean handled = true;
        if (PatchProxy.isSupport(new Object[]{callback, exception}, this, changeQuickRedirect, false, "e06a9f213a19898a6960de4e42613cbf", 4611686018427387904L, new Class[]{DataCallback.class, Exception.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{callback, exception}, this, changeQuickRedirect, false, "e06a9f213a19898a6960de4e42613cbf", new Class[]{DataCallback.class, Exception.class}, boolean.class)).booleanValue();
        }
        // Example: a PayRequestException with code 403 from a callback that is an attached
        // Fragment shows the dialog on that Fragment's Activity and returns true. The same
        // exception with code 500 returns false at once, with no dialog.
        if ((exception instanceof PayRequestException)) {
            PayRequestException payRequestException = (PayRequestException) exception;
            if (!isAuthErrorCode(payRequestException.getCode())) {
                handled = false;
                return handled;
            }
            // Only an Activity or a support Fragment callback can supply the dialog host, and a
            // Fragment not attached to an Activity gives null here.
            Activity activity = null;
            if ((callback instanceof Activity)) {
                activity = (Activity) callback;
            } else if ((callback instanceof Fragment)) {
                activity = ((Fragment) callback).getActivity();
            }
            if (activity != null) {
                UserCenter.getErrorDialog().handleError(activity, payRequestException.getCode(), payRequestException.getMessage());
                return handled;
            }
            // An auth error with nowhere to show the dialog is reported as unhandled.
            return false;
        }
        // Exceptions of any other type are only printed to the stack trace and left to the caller.
        exception.printStackTrace();
        return false;
    }

    @Override
    public Retrofit getRetrofit() {
        // Uses the shared Retrofit, with the context taken from PayBaseConfig.getProvider() instead
        // of a caller.
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eafa1b0753268fb09052281f759ab154", 4611686018427387904L, new Class[0], Retrofit.class)) ? (Retrofit) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eafa1b0753268fb09052281f759ab154", new Class[0], Retrofit.class) : RetrofitProvider.getRetrofit(PayBaseConfig.getProvider().getContext());
    }
}
