/*
 * Screen for viewing and switching WeChat password-free payment. A fresh start fetches the current
 * setting (request code 119), while a recreated activity reuses the setting saved in its bundle.
 * applySetting then drives the switch cell and renderInfo fills the description rows. Tapping the
 * switch either confirms and sends a disable request (117) or fetches a sign URL (97), which
 * getOpenWechatUrl hands back before goToWechatToOpenNoPswPay runs. noPassSetting is the shared
 * state that these paths read and flip, so it must be loaded before any switch result arrives.
 */
package com.meituan.android.paycommon.lib.wxpay;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.dialog.DialogFactory.DialogBuilder;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.utils.DeviceStateChecker;
import com.meituan.android.paybase.utils.UrlRouter;
import com.meituan.android.paybase.widgets.CellView;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.retrofit.PayCommonRequestService;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.android.paycommon.lib.wxpay.bean.Agreement;
import com.meituan.android.paycommon.lib.wxpay.bean.WechatPayWithoutPswResult;
import com.meituan.android.paycommon.lib.wxpay.bean.WxNoPassInfo;
import com.meituan.android.paycommon.lib.wxpay.bean.WxNoPassSign;
import com.meituan.android.paycommon.lib.wxpay.bean.WxNopassSetting;

public class WechatPayNoPasswordActivity extends WechatPayNoPswBaseActivity {

    /**
     * Latest setting from request 119, changed locally by open and close outcomes and saved under
     * "wx_no_pass_setting_info"; it stays null until loaded, and the flip paths assume it is set.
     */
    private WxNopassSetting noPassSetting;
    private LinearLayout infoContainer;
    private CellView cellView;
    /**
     * Kept so that a repeated open failure dismisses the previous dialog instead of stacking a
     * second one.
     */
    private Dialog openDialog;
    /**
     * Filled by request 97 and returned by getOpenWechatUrl.
     */
    private String signUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paycommon__wechat_no_password);

        // getSupportActionBar() may return null, so the title is set only when it is present.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.paycommon__wechat_title));
        }

        cellView = (CellView) findViewById(R.id.cellview);
        cellView.setCheckBoxClickListener(view -> confirmGuide(view));
        infoContainer = (LinearLayout) findViewById(R.id.wechat_no_password_info);
        // Only a fresh start hits the server; after recreation the saved setting is redrawn, and
        // if none was saved no fetch is repeated here.
        if (savedInstanceState == null) {
            handleResults();
        } else {
            noPassSetting = (WxNopassSetting) savedInstanceState.getSerializable("wx_no_pass_setting_info");
            if (noPassSetting != null) {
                hideErrorView();
                findViewById(R.id.wechat_nopass_container).setVisibility(View.VISIBLE);
                applySetting(noPassSetting);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored even when null, which makes the restore branch in onCreate skip drawing.
        outState.putSerializable("wx_no_pass_setting_info", noPassSetting);
    }

    @Override
    public void onOpenNoPswPaySuccess() {
        // After a successful open the flag is set locally rather than by refetching, then the cell
        // and rows are redrawn.
        noPassSetting.setIsNoPassOn(true);
        applySetting(noPassSetting);
    }

    private void applySetting(WxNopassSetting noPassSetting) {
        // The check box appears when the feature is already on, so it can be turned off, or when
        // the server allows opening; e.g. on=false and canOpen=false gives no box and the
        // can't-open text instead.
        boolean useBox = noPassSetting.getIsNoPassOn() || noPassSetting.isCanOpen();
        if (useBox) {
            cellView.setUseCheckBox(true);
            cellView.setDescription("");
        } else {
            cellView.setUseCheckBox(false);
            cellView.setDescription(getString(R.string.paycommon__wxnopasspay_can_not_open));
        }
        // The box state always mirrors the on flag, even when the box is hidden.
        cellView.setCheckBoxStatus(noPassSetting.getIsNoPassOn());
        renderInfo(noPassSetting);
    }

    private void renderInfo(WxNopassSetting noPassSetting) {
        if (noPassSetting == null) {
            return;
        }
        // Cleared first so redrawing after a toggle doesn't duplicate rows.
        infoContainer.removeAllViews();
        WxNoPassInfo info;
        if (noPassSetting.getIsNoPassOn()) {
            info = noPassSetting.getNoPassOnInfo();
        } else {
            info = noPassSetting.getNoPassOffInfo();
        }
        // One row per description string; an empty list adds no rows, and info is assumed
        // non-null.
        int infoContentSize = info.getDescription().size();
        for (int i = 0; i < infoContentSize; i++) {
            View view = View.inflate(this, R.layout.paycommon__wechat_nopass_info_item, null);
            TextView text = (TextView) (view.findViewById(R.id.wechat_no_password_info_text));
            text.setText(info.getDescription().get(i));
            infoContainer.addView(view);
        }
        Agreement agreement = info.getAgreement();
        if (agreement != null) {
            View view = View.inflate(this, R.layout.paycommon__wechat_nopass_agreement_item, null);
            TextView text = (TextView) (view.findViewById(R.id.wechat_no_password_agreement_text));
            // Only the agreement name is wrapped in the font tag, so Html.fromHtml colours just
            // the name; prefix and name are joined raw, so markup inside them is parsed too.
            String agreementContent = agreement.getAgreementPrefix() + "<font color='#5a8bb0'>" + agreement.getAgreementName() + "</font>";
            text.setText(Html.fromHtml(agreementContent));
            // The whole text is clickable; openAgreementUrl does nothing when the URL is empty.
            text.setOnClickListener(clickedView -> openAgreementUrl(agreement, clickedView));
            infoContainer.addView(view);
        }
    }

    public void handleResults() {
        String deviceFinger = DeviceStateChecker.getFingerprint(this);
        // Code 119 routes the reply to the 119 branches of onRequestSuccess and
        // onRequestException.
        RetrofitManager.getInstance().create(PayCommonRequestService.class, this, 119)
                .enterConfigWechatNoPass(deviceFinger, UserCenter.getInstance().getUserToken());
    }

    @Override
    public void finishAndRemoveTask() {
        super.finishAndRemoveTask();
    }

    private void confirmGuide(View view) {
        // The box is flipped before being read: a checked box then leads to the close
        // confirmation, an unchecked one to requesting the open URL, and applySetting later
        // redraws it from the result.
        cellView.setCheckBoxStatus(!cellView.getCheckBoxStatus());
        if (cellView.getCheckBoxStatus()) {
            showTwoButtonDialog(getString(R.string.paycommon__close_wxnopasspay_tip), getString(R.string.paycommon__wxnopasspay_close_cancel), getString(R.string.paycommon__wxnopasspay_close_confirm));
            return;
        }
        requestOpenUrl();
    }

    public void requestOpenUrl() {
        String deviceFinger = DeviceStateChecker.getFingerprint(this);
        // Code 97 sends the reply to the sign-URL branch of onRequestSuccess.
        RetrofitManager.getInstance().create(PayCommonRequestService.class, this, 97).getOpenWechatNoPassUrl(deviceFinger);
    }

    private void openAgreementUrl(Agreement agreement, View view) {
        if (!TextUtils.isEmpty(agreement.getAgreementUrl())) {
            UrlRouter.open(this, agreement.getAgreementUrl());
        }
    }

    private void closeNoPassword(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
            // The disable request (117) is only sent when a dialog was passed; its answer in
            // onRequestSuccess decides the redrawn state.
            RetrofitManager.getInstance().create(PayCommonRequestService.class, this, 117)
                    .disableWechatNoPass(UserCenter.getInstance().getUserToken());
        }
    }

    /**
     * Used by the negative button of the close dialog: it dismisses without sending any request.
     */
    private static void dismissDialogSafely(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void retryOpen(Dialog dialog) {
        dialog.dismiss();
        // Progress is shown before the open-result query is restarted, and setRetry(true) marks
        // this attempt as a retry.
        showProgress(true, PayBaseActivity.ProgressDialogType.COMMON_PAY, null);
        requestOpenResult(false);
        setRetry(true);
    }

    private void cancelOpen(Dialog dialog) {
        dialog.dismiss();
        // cancelQuery stops the pending open-result query, so no further result arrives for this
        // attempt.
        cancelQuery();
    }

    @Override
    public void onRequestException(int requestCode, Exception e) {
        super.onRequestException(requestCode, e);
        // Only a failed initial load hides the content and shows an error view whose retry
        // refetches; any other failure goes to the shared error handler.
        if (requestCode == 119) {
            hideProgress();
            showErrorView(() -> handleResults());
            findViewById(R.id.wechat_nopass_container).setVisibility(View.GONE);
        } else {
            hideProgress();
            PayErrorChecker.handleError(this, e, null);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        super.onRequestSuccess(requestCode, data);
        switch (requestCode) {
            case 119:
                hideProgress();
                // Progress is hidden for every 119 reply, but only a WxNopassSetting payload
                // updates the screen.
                if (data instanceof WxNopassSetting) {
                    noPassSetting = (WxNopassSetting) data;
                    hideErrorView();
                    findViewById(R.id.wechat_nopass_container).setVisibility(View.VISIBLE);
                    applySetting(noPassSetting);
                }
                break;
            case 117:
                hideProgress();
                if (data instanceof WechatPayWithoutPswResult) {
                    WechatPayWithoutPswResult result = (WechatPayWithoutPswResult) data;
                    // A true result means closing worked, so the flag turns off; false keeps it
                    // on, and both outcomes redraw.
                    if (result.isResult()) {
                        DialogToast.show(this, result.getTitle(), DialogToast.ToastType.TOAST_TYPE_SUCCESS);
                        noPassSetting.setIsNoPassOn(false);
                    } else {
                        DialogToast.show(this, result.getTitle(), DialogToast.ToastType.TOAST_TYPE_EXCEPTION);
                        noPassSetting.setIsNoPassOn(true);
                    }
                    applySetting(noPassSetting);
                }
                break;
            case 97:
                hideProgress();
                if (data instanceof WxNoPassSign) {
                    WxNoPassSign noPassSign = (WxNoPassSign) data;
                    signUrl = noPassSign.getSignUrl();
                    // An empty sign URL ends the flow here with only the progress hidden;
                    // otherwise the jump to WeChat starts.
                    if (!TextUtils.isEmpty(signUrl)) {
                        goToWechatToOpenNoPswPay();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getOpenWechatUrl() {
        return signUrl;
    }

    @Override
    public String getPayType() {
        // Passed as the pay type in the open-result query.
        return "wallet";
    }

    public void showTwoButtonDialog(String message, String negative, String positive) {
        new DialogBuilder(this).setMessage(message).setNegativeButton(negative, dialog -> dismissDialogSafely(dialog)).setPositiveButton(positive,
                dialog -> closeNoPassword(dialog)).build().show();
    }

    @Override
    public void sendOpenResultRequest(DataCallback callback, int tag) {
        // The caller supplies the callback and tag, so the reply goes where the caller chose
        // instead of to this activity's onRequestSuccess.
        RetrofitManager.getInstance().create(PayCommonRequestService.class, callback, tag).queryWechatNoPass("1", UserCenter.getInstance().getUserToken(), getPayType());
    }

    @Override
    public void showOpenWechatPayWithoutPswSuccessDialog(WechatPayWithoutPswResult result) {
        DialogToast.show(this, result.getTitle(), DialogToast.ToastType.TOAST_TYPE_SUCCESS);
    }

    @Override
    public void showOpenWechatPayWithoutPswFailDialog(WechatPayWithoutPswResult result) {
        // Any progress and any earlier failure dialog are cleared so that only one cancel/retry
        // dialog is showing.
        if (getProgressDialog() != null && getProgressDialog().isShowing()) {
            getProgressDialog().dismiss();
        }
        if (openDialog != null && openDialog.isShowing()) {
            openDialog.dismiss();
        }
        openDialog = new DialogBuilder(this).setTitle(result.getTitle()).setMessage(result.getContent()).setNegativeButton(getString(R.string
                .paycommon__wxnopasspay_open_cancel), dialog -> cancelOpen(dialog)).setPositiveButton(getString(R.string
                .paycommon__wxnopasspay_open_retry), dialog -> retryOpen(dialog)).build();
        openDialog.show();
    }

    /**
     * Left empty because each success and exception branch hides the progress itself.
     */
    @Override
    public void onRequestFinal(int code) {
    }

    @Override
    public void onRequestStart(int code) {
        // Progress is suppressed only for code 31; the codes this class sends directly (119, 97,
        // 117) all show it.
        if (code != 31) {
            showProgress(true, PayBaseActivity.ProgressDialogType.COMMON_PAY, null);
        }
    }
}
