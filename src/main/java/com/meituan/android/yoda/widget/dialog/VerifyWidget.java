package com.meituan.android.yoda.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.config.manager.ConfigManager;
import com.meituan.android.yoda.data.ResultDispatcher;
import com.meituan.android.yoda.data.ResultEvent;
import com.meituan.android.yoda.launcher.Launcher;
import com.meituan.android.yoda.launcher.LauncherFactory;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.VerifyLogger;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Shows the verify steps of a request code in a container view of an activity, one after the
 * other: a step asking for another type (onNextVerify with the index of its group in the type
 * list, or a type id) or for a custom page (onFailure with the page's type) is shown in its place;
 * success, error and cancel end the flow and go to the callback.
 */
public final class VerifyWidget implements VerifyCallback {
    private static final String TAG = "VerifyWidget";

    private final String requestCode;
    private final WeakReference<FragmentActivity> activityRef;
    private final int containerId;
    private VerifyCallback callback;

    private VerifyWidget(String requestCode, FragmentActivity activity, int containerId) {
        this.requestCode = requestCode;
        this.activityRef = new WeakReference<>(activity);
        this.containerId = containerId;
    }

    public static VerifyWidget create(String requestCode, FragmentActivity activity, int containerId) {
        return new VerifyWidget(requestCode, activity, containerId);
    }

    public VerifyWidget setCallback(VerifyCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Shows the step of the type; false when the type has no screen. */
    public boolean show(String requestCode, int type, Bundle arguments) {
        FragmentActivity activity = activityRef.get();
        Launcher launcher = LauncherFactory.create(type, arguments);
        VerifyLogger.log(TAG, "show type " + type);
        if (activity == null || activity.isFinishing() || launcher == null) {
            return false;
        }
        launcher.showFragment(ConfigManager.getInstance().getBizType(), requestCode,
                activity, containerId, this, null);
        return true;
    }

    private int resolveType(int value) {
        ResultEvent event = ResultDispatcher.get(requestCode);
        List<List<Integer>> types = event == null ? null : event.typeList;
        if (types != null && value >= 0 && value < types.size() && !types.get(value).isEmpty()) {
            return types.get(value).get(0);
        }
        return value;
    }

    @Override
    public void onSuccess(String requestCode, String responseCode) {
        ResultDispatcher.release(requestCode);
        if (callback != null) {
            callback.onSuccess(requestCode, responseCode);
        }
    }

    @Override
    public void onError(String requestCode, Error error) {
        ResultDispatcher.release(requestCode);
        if (callback != null) {
            callback.onError(requestCode, error);
        }
    }

    @Override
    public void onCancel(String requestCode) {
        ResultDispatcher.release(requestCode);
        if (callback != null) {
            callback.onCancel(requestCode);
        }
    }

    @Override
    public void onNextVerify(String requestCode, int type, Bundle response) {
        if (!show(requestCode, resolveType(type), response)) {
            onError(requestCode, new Error(type, errorText()));
        }
    }

    @Override
    public void onFailure(String requestCode, int code, Bundle response) {
        if (!show(requestCode, code, response)) {
            onError(requestCode, new Error(code, errorText()));
        }
    }

    private String errorText() {
        FragmentActivity activity = activityRef.get();
        return activity == null ? "" : activity.getString(R.string.yoda_error_verify);
    }
}
