package com.meituan.android.barcodecashier.base;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paycommon.lib.wxpay.WechatPayNoPasswordActivity;
import com.meituan.android.paycommon.lib.wxpay.bean.WechatPayWithoutPswGuide;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the barcode cashier pages. Requests report here with their use case as request code
 * (onSuccess / onError, then onPayStatus and onRequestEnd when they end); third-party pay results
 * arrive through onPaySuccess, onPayFail, onPayCancel and onPayProcessing.
 */
public abstract class BaseBarCodeActivity extends PayBaseActivity implements DataCallback {
    /** The order being paid, from the last order push. */
    protected String tradeNo;
    protected String payToken;
    /** Guide to WeChat password-free pay that the server attached to the order, if any. */
    protected WechatPayWithoutPswGuide wechatGuide;
    protected boolean wxpayWithGuide;
    /** Pay results that could not be confirmed with the server, oldest first. */
    protected final List<String> payResults = new ArrayList<>();

    @Override
    public void onRequestStart(int requestCode) {
        showProgress();
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        onSuccess(requestCode, result);
    }

    @Override
    public void onRequestException(int requestCode, Exception exception) {
        onError(requestCode, exception);
    }

    @Override
    public void onRequestFinal(int requestCode) {
        onPayStatus(requestCode);
        onRequestEnd(requestCode);
    }

    public void onSuccess(int useCase, Object result) {
    }

    public void onError(int useCase, Exception ex) {
        if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** A request ended: hides the loading state. */
    public void onPayStatus(int status) {
        hideLoading();
    }

    /** A request ended: hides the progress dialog. */
    public void onRequestEnd(int status) {
        hideProgress();
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public void onPaymentReturn() {
        finish();
    }

    public boolean isAwaitingCardPay() {
        return false;
    }

    public void onRetryRequested() {
    }

    public void onReloadRequested() {
    }

    public void onPaySuccess(String payType) {
        onPaySuccess(payType, null);
    }

    public void onPaySuccess(String payType, String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        setResult(RESULT_OK);
        finish();
    }

    public void onPayFail(String payType, String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void onPayFailed(String payType) {
        onPayFail(payType, null);
    }

    public void onPayCancel(String payType) {
    }

    public void onPayProcessing(String payType) {
        showProgress();
    }

    /** Opens the WeChat password-free pay page that the order's guide points to. */
    protected void showWechatGuide() {
        startActivity(new Intent(this, WechatPayNoPasswordActivity.class));
    }

    /** The order's pay result as it stands, for the record kept in payResults. */
    protected String buildPayResult() {
        JSONObject result = new JSONObject();
        try {
            result.put("tradeNo", tradeNo);
            result.put("payToken", payToken);
            result.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            return "";
        }
        return result.toString();
    }
}
