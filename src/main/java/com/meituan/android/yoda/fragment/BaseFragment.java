package com.meituan.android.yoda.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callback.ProgressCallback;
import com.meituan.android.yoda.callback.ResultCallback;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.data.ResultDispatcher;
import com.meituan.android.yoda.data.ResultEvent;
import com.meituan.android.yoda.util.GuardedRunnable;
import com.meituan.android.yoda.monitor.EventLogger;
import com.meituan.android.yoda.network.CaptchaApi;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ErrorCodes;
import com.meituan.android.yoda.util.Task;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.android.yoda.widget.dialog.ActionDialog;

import java.util.HashMap;
import java.util.List;

/**
 * Base of the verify steps shown in a page: reads the request code and its page data, sends the
 * step's info and verify requests, and reports to verifyCallback.
 */
public abstract class BaseFragment extends Fragment implements Task {
    /** The caller's callback, set by the launcher. */
    public VerifyCallback verifyCallback;
    public ProgressCallback<Integer> progressCallback;
    protected final String TAG = getClass().getSimpleName();
    protected String mRequestCode;
    /** The page data of mRequestCode, with the offered types. */
    protected ResultEvent mVerifyData;
    /** The page's action, which names the step's API path. */
    protected String mAction;
    private ProgressDialog progressDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The verify type of this step. */
    public abstract int getType();

    /** The channel name of this step, used in its events. */
    public abstract String getChannel();

    /** Drops the listeners of the step's views. */
    public void releaseListeners() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mRequestCode = arguments == null ? null : arguments.getString("request_code");
        mVerifyData = ResultDispatcher.get(mRequestCode);
        if (mVerifyData != null && mVerifyData.result != null && mVerifyData.result.data != null) {
            Object action = mVerifyData.result.data.get("action");
            mAction = action == null ? null : action.toString();
        }
    }

    @Override
    public void onDestroyView() {
        releaseListeners();
        hideProgress();
        super.onDestroyView();
    }

    @Override
    public boolean isInvalid() {
        FragmentActivity activity = getActivity();
        return activity == null || activity.isFinishing() || !isAdded();
    }

    public void showProgress() {
        if (progressCallback != null) {
            progressCallback.onProgress(0);
        }
        if (isInvalid()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.yoda_loading));
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressCallback != null) {
            progressCallback.onProgress(1);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the error. A token error ends the flow through verifyCallback.onError and returns true;
     * otherwise the step handles the error itself.
     */
    public boolean handleCommonError(String requestCode, Error error) {
        if (error == null) {
            error = YodaUtils.getDefaultError();
        }
        if (!isInvalid()) {
            YodaUtils.showToast(getActivity(), error.message);
        }
        if (ErrorCodes.isTokenError(error) || ErrorCodes.contains(error.code)) {
            if (verifyCallback != null) {
                verifyCallback.onError(requestCode, error);
            }
            return true;
        }
        return false;
    }

    /** Without a network, says so and returns true. */
    public boolean handleNetworkError() {
        if (isInvalid()) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            YodaUtils.showToast(getActivity(), R.string.yoda_error_net);
            return true;
        }
        return false;
    }

    /** Tags a view's events with this step. */
    public void registerReportView(EventLogger.InputStep view, String action) {
        if (view != null) {
            view.withAction(action).withRequestCode(mRequestCode).withConfirmType(getType()).withBid(getChannel());
        }
    }

    /** Enables a button; a loading button stays disabled until the request ends. */
    public void setButtonState(Button button, boolean enabled, boolean loading) {
        if (button != null) {
            button.setEnabled(enabled && !loading);
        }
    }

    /**
     * Lets the user choose another offered type; the choice goes to verifyCallback.onNextVerify as
     * the index of its group in the type list. Hidden when nothing else is offered.
     */
    public void setupSwitchView(View view, String action) {
        if (view == null) {
            return;
        }
        if (view instanceof EventLogger.InputStep) {
            registerReportView((EventLogger.InputStep) view, action);
        }
        final List<List<Integer>> types = mVerifyData == null ? null : mVerifyData.typeList;
        if (types == null || types.size() < 2) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(v -> {
            String[] names = new String[types.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = typeName(types.get(i));
            }
            final android.support.v7.app.AlertDialog[] dialog = new android.support.v7.app.AlertDialog[1];
            dialog[0] = ActionDialog.create(getActivity()).setTitle(getString(R.string.yoda_choose_other_type))
                    .setItems(names, (d, which) -> {
                        dialog[0].dismiss();
                        if (verifyCallback != null) {
                            verifyCallback.onNextVerify(mRequestCode, which, null);
                        }
                    }).buildDialog();
            dialog[0].show();
        });
    }

    private String typeName(List<Integer> group) {
        StringBuilder name = new StringBuilder();
        for (Integer type : group) {
            int id;
            switch (type) {
                case 4:
                    id = R.string.yoda_type_sms;
                    break;
                case 40:
                    id = R.string.yoda_type_voice;
                    break;
                case 18:
                    id = R.string.yoda_type_password;
                    break;
                default:
                    id = R.string.yoda_type_other;
                    break;
            }
            if (name.length() > 0) {
                name.append(" + ");
            }
            name.append(getString(id));
        }
        return name.toString();
    }

    /** Asks the server for the step's info (for SMS and voice: sends the code). */
    public void requestInfo(HashMap<String, String> data, ResultCallback<YodaResult> callback) {
        CaptchaApi.getInstance().getInfo(TAG, getType(), mAction, mRequestCode, "0", data, callback);
    }

    /** Sends the user's answer to be checked. */
    public void requestVerify(HashMap<String, String> data, VerifyCallback callback) {
        CaptchaApi.getInstance().verify(TAG, getType(), mAction, mRequestCode, "0", data, callback);
    }

    /** Runs the task later, only if this step is still shown then. */
    public void runDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(GuardedRunnable.wrap(this, task), delayMillis);
    }

    public static void dispatchError(BaseFragment fragment, String message, Error error) {
        if (!fragment.handleCommonError(fragment.mRequestCode, error) && !TextUtils.isEmpty(message)) {
            YodaUtils.showToast(fragment.getActivity(), message);
        }
    }
}
