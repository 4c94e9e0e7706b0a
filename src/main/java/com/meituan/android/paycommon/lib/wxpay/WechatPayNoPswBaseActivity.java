/*
 * Drives the flow for turning on password-free WeChat Pay. The guide popup's confirm button sends
 * an OpenWebview request to WeChat, and the next onResume starts polling the subclass's result
 * request with code 31. Each poll response, or a failure result for each exception, is collected
 * in results until one reports success or three have arrived; handleOpenResults then shows one
 * success or fail dialog. requestOpenResult(false) sends a single code 345 query instead, and its
 * answer goes straight to a dialog. resetRequestState must run before each new round of polling.
 */
package com.meituan.android.paycommon.lib.wxpay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analytics.AnalyticsTracker;
import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.FieldMarker;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.wxpay.bean.WechatPayWithoutPswGuide;
import com.meituan.android.paycommon.lib.wxpay.bean.WechatPayWithoutPswResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

public abstract class WechatPayNoPswBaseActivity extends PayBaseActivity implements DataCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    @FieldMarker
    protected boolean waitingForWechatReturn = false;
    /**
     * Allows further polls. It is cleared on success, on the third result or by cancelQuery, and
     * set again by resetRequestState.
     */
    @FieldMarker
    protected boolean needRequest = true;
    protected WechatPayWithoutPswGuide guide;
    /**
     * Holds one entry per poll in arrival order, with a createFailResult entry for each failed
     * request.
     */
    protected List<WechatPayWithoutPswResult> results = new ArrayList<>();
    @FieldMarker
    protected int requestCount = 0;
    protected String payOrderToken;
    protected String payOrderId;
    /**
     * Gates the result dialogs. It is set when polling starts in onResume or by setRetry, and
     * cleared once a dialog shows, so one round produces at most one dialog.
     */
    @FieldMarker
    private boolean resultDialogPending;
    private PopupWindow guidePopup;
    /**
     * Non-null while a result dialog is showing; both show methods refuse to build another dialog
     * until a close handler resets it.
     */
    private Dialog resultDialog;

    public boolean needQueryOpenResult() {
        return true;
    }

    public abstract String getOpenWechatUrl();

    // Message 3 triggers the next poll for the open result.
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    // Re-enters the polling path, which rechecks needRequest and requestCount, so
                    // a message that arrives after polling has stopped sends nothing.
                    requestOpenResult(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the first index whose entry is non-null and reports success, or -1 for a null or
     * empty list or when nothing succeeded. For [fail, success, success] it returns 1.
     */
    public int findSuccessIndex(List<WechatPayWithoutPswResult> results) {
        if (!CollectionUtils.isEmpty(results)) {
            for (int i = 0; i < results.size(); i++) {
                if (results.get(i) != null && results.get(i).isResult()) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onRequestStart(int requestCode) {
    }

    public String getPayType() {
        return "pay";
    }

    @Override
    public void onDestroy() {
        // Removes any queued poll message first so no request goes out after destruction, then
        // dismisses whichever popup, result dialog or progress dialog is still showing.
        handler.removeMessages(3);
        super.onDestroy();
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
        if (getProgressDialog() != null) {
            getProgressDialog().dismiss();
        }
    }

    @Override
    public void onResume() {
        // Runs only on the first resume after a WeChat launch, because the flag is cleared here.
        // It also arms resultDialogPending so the coming result may show a dialog.
        if (waitingForWechatReturn && needQueryOpenResult()) {
            showProgress(true, PayBaseActivity.ProgressDialogType.COMMON_PAY, null);
            requestOpenResult(true);
            waitingForWechatReturn = false;
            resultDialogPending = true;
        }
        super.onResume();
    }

    public void goToWechatToOpenNoPswPay() {
        OpenWebview.Req req = new OpenWebview.Req();
        if (!TextUtils.isEmpty(getOpenWechatUrl())) {
            req.url = getOpenWechatUrl();
        }
        IWXAPI api = WechatApiFactory.create(getApplicationContext());
        // If WeChat is not installed, only a toast is shown and waitingForWechatReturn stays
        // false, so the next resume does not poll. A null api does nothing and logs nothing.
        if (api != null) {
            if (api.isWXAppInstalled()) {
                waitingForWechatReturn = true;
                // Resets before sending so the polling that follows the return starts with a count
                // of zero and no stale results.
                resetRequestState();
                api.sendReq(req);
            } else {
                DialogToast.show(this, getString(R.string.paycommon__wechat__not_installed));
            }
            AnalyticsTracker.log("MTWxNoPwdPayBaseActivity", "goToWechatToOpenNoPswPay", "isWXAppInstalled:" + api.isWXAppInstalled(), null);
        }
    }

    public void showWechatGuideDialog() {
        if (guide != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View guideRootView = inflater.inflate(R.layout.paycommon__open_wechatpaywithoutpsw_guide_layout, null);
            // A guide that is already showing blocks a second popup, and a finishing or destroyed
            // activity gets none. The popup fills the window and takes focus.
            if (guidePopup == null && !isFinishing() && !isActivityDestroyed()) {
                guidePopup = new PopupWindow(guideRootView, LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT, true);
                guidePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                ((TextView) guideRootView.findViewById(R.id.wx_nopass_tip_text)).setText(guide.getTip());
                ((TextView) guideRootView.findViewById(R.id.limit_text)).setText(guide.getLimit());
                ((TextView) guideRootView.findViewById(R.id.agreement_prefix)).setText(guide.getContractPrefix());
                ((TextView) guideRootView.findViewById(R.id.agreement_name)).setText(guide.getContractName());
                guideRootView.findViewById(R.id.agreement_name).setOnClickListener(AgreementClickListener.create(this));
                guideRootView.findViewById(R.id.btn_cancel).setOnClickListener(CancelClickListener.create(this));
                guideRootView.findViewById(R.id.btn_ok).setOnClickListener(ConfirmClickListener.create(this));
                AnalyticsTracker.log("MTWxNoPwdPayBaseActivity", "showWechatGuideDialog", "", null);
            }
        }
    }

    /**
     * Used for each poll or query that throws, so results still gains an entry and the fail dialog
     * gets a default title and text.
     */
    public WechatPayWithoutPswResult createFailResult() {
        WechatPayWithoutPswResult pswResult = new WechatPayWithoutPswResult();
        pswResult.setIsWechatPayWithoutPswOpen(false);
        pswResult.setContent(getString(R.string.paycommon__wechat__open_fail_default_text));
        pswResult.setTitle(getString(R.string.paycommon__wechat__open_fail_default_title));
        return pswResult;
    }

    /** Lets the next result open its dialog again (after a retry). */
    public void setRetry(boolean retry) {
        resultDialogPending = retry;
    }

    /** Stops asking the server for the opening's result. */
    public void cancelQuery() {
        handler.removeMessages(3);
        // A request already in flight still reports back. If it throws, the cleared flag makes
        // onRequestException handle the collected results at once.
        needRequest = false;
    }

    public void resetRequestState() {
        needRequest = true;
        requestCount = 0;
        results.clear();
    }

    @Override
    public void onRequestSuccess(int requestCode, Object response) {
        // Code 31 is a poll: any success, or the third response, stops polling and shows a dialog.
        // With fail, fail, fail, the third response sets needRequest to false and the last fail is
        // shown. A response of another type is not recorded.
        if (requestCode == 31) {
            if (response instanceof WechatPayWithoutPswResult) {
                WechatPayWithoutPswResult result = (WechatPayWithoutPswResult) response;
                results.add(result);
                if (result.isResult() || results.size() == 3) {
                    needRequest = false;
                    handleOpenResults();
                }
            }
        } else if (requestCode == 345) {
            // Code 345 is the one-shot query; its answer goes straight to a success or fail dialog
            // without touching results.
            dismissLoading();
            if (response instanceof WechatPayWithoutPswResult) {
                WechatPayWithoutPswResult pswResult = (WechatPayWithoutPswResult) response;
                if (pswResult.isResult()) {
                    showOpenWechatPayWithoutPswSuccessDialog(pswResult);
                } else {
                    showOpenWechatPayWithoutPswFailDialog(pswResult);
                }
            }
        }
    }

    @Override
    public void onRequestFinal(int requestCode) {
    }

    @Override
    public void onRequestException(int requestCode, Exception error) {
        if (requestCode == 31) {
            results.add(createFailResult());
            // Handles the results when polling has already stopped or this is the third entry;
            // otherwise the scheduled next poll carries on.
            if (!needRequest || results.size() == 3) {
                handleOpenResults();
            }
        } else if (requestCode == 345) {
            dismissLoading();
            showOpenWechatPayWithoutPswFailDialog(createFailResult());
        }
    }

    public void showOpenWechatPayWithoutPswSuccessDialog(WechatPayWithoutPswResult result) {
        // Shows only when no result dialog is up, one is pending and the activity is alive.
        // Clearing the pending flag keeps later results from the same round from opening another
        // dialog.
        if (resultDialog == null && resultDialogPending && !isFinishing() && !isActivityDestroyed()) {
            resultDialog = new DialogFactory.DialogBuilder(this)
                    .setTitle(result.getTitle())
                    .setMessage(result.getContent())
                    .setPositiveButton("\u77e5\u9053\u4e86"
                            , dialog -> onSuccessDialogClick(this, dialog))
                    .build();
            resultDialog.show();
            resultDialogPending = false;
            AnalyticsTracker.log("MTWxNoPwdPayBaseActivity", "showOpenWechatPayWithoutPswSuccessDialog", "", null);
        }
    }

    public void showOpenWechatPayWithoutPswFailDialog(WechatPayWithoutPswResult result) {
        if (resultDialog == null && resultDialogPending && !isFinishing() && !isActivityDestroyed()) {
            resultDialog = new DialogFactory.DialogBuilder(this)
                    .setTitle(result.getTitle())
                    .setMessage(result.getContent())
                    .setPositiveButton("\u77e5\u9053\u4e86"
                            , dialog -> onFailDialogClick(this, dialog))
                    .build();
            resultDialog.show();
            resultDialogPending = false;
            AnalyticsTracker.log("MTWxNoPwdPayBaseActivity", "showOpenWechatPayWithoutPswFailDialog", "", null);
        }
    }

    /**
     * Subclasses send the result request and report it to callback with the given code: 31 for a
     * poll or 345 for the one-shot query.
     */
    public abstract void sendOpenResultRequest(DataCallback callback, int requestCode);

    public void requestOpenResult(boolean isInitialRequest) {
        if (isInitialRequest) {
            AnalyticsTracker.log("MTWxNoPwdPayBaseActivity",
                    "requestForOpenWehatPayWithoutPswResult",
                    AnalyticsTracker.joinParams(new String[]{"needRequest:" + needRequest, "totalRequest:" + requestCount}),
                    null);
            // Polls with request code 31 while needed, at most three times per reset.
            if (needRequest && requestCount <= 2) {
                sendOpenResultRequest(this, 31);
                requestCount += 1;
                // Reschedules after 1500 ms, so polls go out at about 0, 1.5 and 3 seconds. The
                // message at 4.5 seconds finds requestCount at 3 and sends nothing.
                handler.sendEmptyMessageDelayed(3, 1500L);
            }
        } else {
            // The one-shot query is not counted or rescheduled and shows no loading here, although
            // its response dismisses loading.
            sendOpenResultRequest(this, 345);
        }
    }

    /**
     * Empty hooks for subclasses: onGuideCancelled and onGuideConfirmed run after the guide
     * closes, onResultDialogClosed runs after a result dialog closes, and onOpenNoPswPaySuccess
     * runs when handled results contain a success.
     */
    public void onGuideCancelled() {
    }

    public void onResultDialogClosed() {
    }

    public void onGuideConfirmed() {
    }

    public void onCustomAction() {
    }

    public void onOpenNoPswPaySuccess() {
    }

    /**
     * Every caller adds an entry before calling, so results is not empty here. A success anywhere
     * wins: for [fail, success] the success dialog shows, and with no success the last entry's
     * fail dialog shows.
     */
    private void handleOpenResults() {
        dismissLoading();
        int index = findSuccessIndex(results);
        if (index != -1) {
            onOpenNoPswPaySuccess();
            WechatPayWithoutPswResult result = results.get(index);
            if (result != null) {
                showOpenWechatPayWithoutPswSuccessDialog(result);
            }
        } else {
            WechatPayWithoutPswResult result = results.get(results.size() - 1);
            if (result != null) {
                showOpenWechatPayWithoutPswFailDialog(result);
            }
        }
    }

    private void closeFailDialog(final Dialog dialog) {
        // Clearing resultDialog lets a later result show a dialog again once setRetry re-arms the
        // pending flag.
        resultDialog.dismiss();
        resultDialog = null;
        onResultDialogClosed();
    }

    /**
     * Static bridges called by the dialog lambdas and the click listeners; each one forwards to
     * the matching private instance method.
     */
    public static void onFailDialogClick(WechatPayNoPswBaseActivity activity, Dialog dialog) {
        activity.closeFailDialog(dialog);
    }

    private void closeSuccessDialog(final Dialog dialog) {
        resultDialog.dismiss();
        resultDialog = null;
        onResultDialogClosed();
    }

    public static void onSuccessDialogClick(WechatPayNoPswBaseActivity activity, Dialog dialog) {
        activity.closeSuccessDialog(dialog);
    }

    private void confirmGuide(View view) {
        // Nulling the popup lets showWechatGuideDialog create a new one later, and WeChat is
        // launched only after the guide is gone.
        guidePopup.dismiss();
        guidePopup = null;
        goToWechatToOpenNoPswPay();
        onGuideConfirmed();
    }

    public static void onConfirmClick(WechatPayNoPswBaseActivity activity, View view) {
        activity.confirmGuide(view);
    }

    private void cancelGuide(View view) {
        guidePopup.dismiss();
        guidePopup = null;
        onGuideCancelled();
    }

    public static void onCancelClick(WechatPayNoPswBaseActivity activity, View view) {
        activity.cancelGuide(view);
    }

    private void openAgreement(View v) {
        // An empty contract URL makes the tap do nothing. guide must still be set, because it is
        // read without a null check.
        if (!TextUtils.isEmpty(guide.getContractUrl())) {
            UrlRouter.open(this, guide.getContractUrl());
        }
    }

    public static void onAgreementClick(WechatPayNoPswBaseActivity activity, View view) {
        activity.openAgreement(view);
    }
}
