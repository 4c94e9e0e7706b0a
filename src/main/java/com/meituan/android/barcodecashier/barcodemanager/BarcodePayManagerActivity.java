/*
 * Shows the pay-code settings screen with a WeChat no-password pay entry. onCreate fills the tip
 * from a value cached in PayPreferences. Every onResume then sends a settings request whose
 * callbacks drive a progress indicator and, on success, update the title, tip and entry visibility
 * and write the new tip back to the cache. Tapping the entry opens WechatPayNoPasswordActivity for
 * a result, and coming back resumes this screen, which loads the settings again.
 */
package com.meituan.android.barcodecashier.barcodemanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.barcodecashier.R;
import com.meituan.android.barcodecashier.barcode.BarCodeActivity;
import com.meituan.android.barcodecashier.retrofit.BarcodeRequestService;
import com.meituan.android.barcodecashier.setting.PaySettingInfo;
import com.meituan.android.barcodecashier.setting.WxNoPassPay;
import com.meituan.android.pay.ui.PayPreferences;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.android.paycommon.lib.wxpay.WechatPayNoPasswordActivity;

public class BarcodePayManagerActivity extends PayBaseActivity implements DataCallback {


    /**
     * Request code for the WeChat no-password screen; onActivityResult only acts on 1111, so this
     * result is handled by the superclass alone.
     */
    private static final int REQUEST_CODE_WXPAY_WITHOUT_PASSWORD = 0;
    private SharedPreferences mPreferences;
    private TextView tipText;
    private TextView titleText;

    private WxNoPassPay wxNoPassPay;

    private void loadPayCodeSetting() {
        // The 0 passed here matches the type == 0 check in onRequestSuccess.
        BarcodeRequestService requestService = RetrofitManager.getInstance().getRequestService(BarcodeRequestService.class, this, 0);
        requestService.startPayCodeSetting(UserCenter.getInstance().getUserToken());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111) {
            PayErrorChecker.navigateTo(this, BarCodeActivity.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode__pay_manager);
        getSupportActionBar().setTitle(R.string.barcode__pay_setting_title);
        mPreferences = PayPreferences.getPreferences(this);
        titleText = (TextView) findViewById(R.id.barcode_wxnopass_title);
        tipText = (TextView) findViewById(R.id.barcode_wxnopass_tips);
        // Shows the last saved tip at once, or empty text on first use, before the network reply
        // arrives.
        tipText.setText(mPreferences.getString("IfWxpayWithoutPswIsOpen", ""));
        findViewById(R.id.wechat_pay_without_password).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(BarcodePayManagerActivity.this, WechatPayNoPasswordActivity.class), REQUEST_CODE_WXPAY_WITHOUT_PASSWORD);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the settings each time the screen comes
        // back to the front, including after the WeChat no-password screen closes.
        loadPayCodeSetting();
    }

    private void saveWxNoPassTip() {
        SharedPreferences.Editor editor = mPreferences.edit();
        // Writes the tip even when it is empty; a null tip removes the key under SharedPreferences
        // rules, so the next onCreate falls back to the empty default.
        editor.putString("IfWxpayWithoutPswIsOpen", wxNoPassPay.getTip());
        editor.apply();

    }

    @Override
    public void onRequestException(int type, Exception error) {
    }

    @Override
    public void onRequestSuccess(int type, Object data) {
        if (type == 0) {
            // The cast assumes a type 0 result is a PaySettingInfo; a null setting object leaves
            // all views and the cache unchanged.
            wxNoPassPay = ((PaySettingInfo) data).getWxNoPassPay();
            if (wxNoPassPay != null) {
                // An empty title or tip keeps the text already shown, such as the cached tip set
                // in onCreate.
                if (!TextUtils.isEmpty(wxNoPassPay.getTitle())) {
                    titleText.setText(wxNoPassPay.getTitle());
                }
                if (!TextUtils.isEmpty(wxNoPassPay.getTip())) {
                    tipText.setText(wxNoPassPay.getTip());
                }

                if (wxNoPassPay.isIfShow()) {
                    findViewById(R.id.wechat_pay_without_password).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.wechat_pay_without_password).setVisibility(View.GONE);
                }
                saveWxNoPassTip();
            }
        }
    }

    @Override
    public void onRequestStart(int type) {
        // The indicator is closed by hideProgress in onRequestFinal.
        showProgress();
    }

    @Override
    public void onRequestFinal(int type) {
        hideProgress();
    }

}
