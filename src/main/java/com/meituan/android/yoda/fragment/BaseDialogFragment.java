package com.meituan.android.yoda.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.callback.ProgressCallback;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.data.ResultDispatcher;
import com.meituan.android.yoda.data.ResultEvent;
import com.meituan.android.yoda.monitor.EventLogger;

/**
 * Base of the verify steps shown as dialogs (captcha, slider): reads the request code and the
 * page's action, and reports to verifyCallback.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /** The caller's callback, set by the launcher. */
    public VerifyCallback verifyCallback;
    public ProgressCallback<Integer> progressCallback;
    protected String requestCode;
    /** The page's action, which names the step's API path. */
    protected String action;

    /** The verify type of this step. */
    public abstract int getType();

    /** The channel name of this step, used in its events. */
    public abstract String getChannel();

    /** Drops what the step's views hold. */
    public void release() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        requestCode = arguments == null ? null : arguments.getString("request_code");
        ResultEvent event = ResultDispatcher.get(requestCode);
        if (event != null && event.result != null && event.result.data != null && event.result.data.get("action") != null) {
            action = event.result.data.get("action").toString();
        }
    }

    @Override
    public void onDestroyView() {
        release();
        super.onDestroyView();
    }

    public boolean isInvalid() {
        FragmentActivity activity = getActivity();
        return activity == null || activity.isFinishing() || !isAdded();
    }

    public void closeDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public void dismissDialog() {
        closeDialog();
    }

    /** The user gave up: the flow is cancelled. */
    public void cancelVerify() {
        closeDialog();
        if (verifyCallback != null) {
            verifyCallback.onCancel(requestCode);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (verifyCallback != null) {
            verifyCallback.onCancel(requestCode);
        }
    }

    /** Tags a view's events with this step. */
    public void registerReportView(EventLogger.InputStep view, String action) {
        if (view != null) {
            view.withAction(action).withRequestCode(requestCode).withConfirmType(getType()).withBid(getChannel());
        }
    }

    /** An event of this step, for EventLogger. */
    public EventLogger.InputStep buildEvent(String action) {
        return new EventLogger.InputDelegate().withAction(action).withRequestCode(requestCode)
                .withConfirmType(getType()).withBid(getChannel());
    }
}
