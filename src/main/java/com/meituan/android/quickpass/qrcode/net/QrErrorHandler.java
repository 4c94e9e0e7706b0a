/*
 * PayErrorHandler singleton that claims only PayRequestExceptions with code 30001 or 20001. It
 * resolves an Activity from the callback, shows the error there as code 401 through QRPayManager's
 * callback, logs it and returns true. Every other case returns false. getRetrofit hands the base
 * class the shared instance from RetrofitHolder.
 */
package com.meituan.android.quickpass.qrcode.net;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.request.PayErrorHandler;
import com.meituan.android.paybase.request.PayRequestException;
import com.meituan.android.quickpass.qrcode.core.QRPayManager;
import com.meituan.android.quickpass.qrcode.util.QrLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;

public class QrErrorHandler extends PayErrorHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static QrErrorHandler instance;

    public static QrErrorHandler getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "69d6dc58d278e37c631688fcd252b254", 4611686018427387904L, new Class[0], QrErrorHandler.class)) {
            return (QrErrorHandler) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "69d6dc58d278e37c631688fcd252b254", new Class[0], QrErrorHandler.class);
        }
        // Double-checked lazy creation: the outer check skips the lock once the instance exists,
        // and the inner check prevents a second instance when two threads race.
        if (instance == null) {
            synchronized (QrErrorHandler.class) {
                if (instance == null) {
                    instance = new QrErrorHandler();
                }
            }
        }
        return instance;
    }

    public QrErrorHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7cfe10ef44e1d07834fd8a2d39f6295", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7cfe10ef44e1d07834fd8a2d39f6295", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Retrofit getRetrofit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08868dd03c71ea6b5ea92ab1402c338c", 4611686018427387904L, new Class[0], Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08868dd03c71ea6b5ea92ab1402c338c", new Class[0], Retrofit.class);
        }
        // Returns the shared Retrofit, so after RetrofitHolder.reset this yields a newly built
        // one.
        return RetrofitHolder.getRetrofit();
    }

    @Override
    public boolean handleException(DataCallback dataCallback, Exception e) {
        if (PatchProxy.isSupport(new Object[]{dataCallback, e}, this, changeQuickRedirect, false, "bc1d6cbceb8732c1661f7a257fb24601", 4611686018427387904L, new Class[]{DataCallback.class, Exception.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{dataCallback, e}, this, changeQuickRedirect, false, "bc1d6cbceb8732c1661f7a257fb24601", new Class[]{DataCallback.class, Exception.class}, Boolean.TYPE)).booleanValue();
        } else if (!(e instanceof PayRequestException)) {
            return false;
        } else {
            PayRequestException exception = (PayRequestException) e;
            int code = exception.getCode();
            // Codes other than 30001 and 20001 return false without looking for an activity.
            if (!isAuthError(code)) {
                return false;
            }
            // The error is only handled when an activity can be found for the callback.
            Activity activity = null;
            // Resolution order: the callback itself if it is an Activity, then a support
            // Fragment's host (null when the fragment is detached), then the activity held by an
            // ActivityErrorListener.
            if (dataCallback instanceof Activity) {
                activity = (Activity) dataCallback;
            } else if (dataCallback instanceof Fragment) {
                activity = ((Fragment) dataCallback).getActivity();
            } else if (dataCallback instanceof ActivityErrorListener) {
                activity = ((ActivityErrorListener) dataCallback).activity.get();
            }
            // Example: code 30001 from an attached Fragment leads to showError(activity, 401,
            // message), logs "error code = 30001" with the original code, and returns true.
            if (activity != null) {
                QRPayManager.getCallback().showError(activity, mapErrorCode(exception.getCode()), exception.getMessage());
                QrLogger.logError("error code = " + code);
                return true;
            }
            return false;
        }
    }

    private boolean isAuthError(int code) {
        return code == 30001 || code == 20001;
    }

    private int mapErrorCode(int code) {
        // Both auth codes become 401 and other codes pass through unchanged; because
        // handleException calls this only for those two codes, it always yields 401 there.
        return (code == 30001 || code == 20001) ? 401 : code;
    }
}
