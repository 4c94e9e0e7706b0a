/*
 * Screen with two optional entries, meituan_pay_config and wechat_no_pass_pay_config, each with a
 * divider and a label. onCreate first shows the entries from values cached in shared preferences.
 * onStart then requests the list from the server each time the screen starts, and onRequestSuccess
 * redraws the entries from the reply and saves what it showed back to the cache through
 * saveNoPassPayConfig. Clicking an entry opens its own screen. Failed requests, returned results
 * and new intents all go through PayErrorChecker. The sharedPreferences field is set in onCreate
 * and read by saveNoPassPayConfig, so the save must not run before onCreate.
 */
package com.meituan.android.payaccount.paymanager.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.pay.ui.PaySharedPreferences;
import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.paymanager.bean.NoPassPayListResponse;
import com.meituan.android.payaccount.retrofit.PayAccountRetrofitService;
import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.utils.DeviceStateChecker;
import com.meituan.android.paycommon.lib.config.UserCenter;
import com.meituan.android.paycommon.lib.retrofit.RetrofitManager;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.meituan.android.paycommon.lib.wxpay.WechatPayNoPasswordActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayManagerListActivity extends PayBaseActivity implements View.OnClickListener, DataCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate from PaySharedPreferences; it holds the cached visibility flags and names of
     * both entries.
     */
    private SharedPreferences sharedPreferences;

    public PayManagerListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36890809f0cbad7907b40716419f1f90", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36890809f0cbad7907b40716419f1f90", new Class[0], Void.TYPE);
        }
    }

    // Caches the visible entries and their labels so onCreate can show them before the list request returns.
    private void saveNoPassPayConfig(boolean ifShowMeituanPayConfig, String meituanPayConfigName, boolean ifShowWxPayConfig, String wxPayConfigName) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(ifShowMeituanPayConfig ? (byte) 1 : (byte) 0), meituanPayConfigName, Byte.valueOf(ifShowWxPayConfig ? (byte) 1 : (byte) 0), wxPayConfigName}, this, changeQuickRedirect, false, "6e1bff76221f7578ecaf199ad5ed1c40", 4611686018427387904L, new Class[]{Boolean.TYPE, String.class, Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(ifShowMeituanPayConfig ? (byte) 1 : (byte) 0), meituanPayConfigName, Byte.valueOf(ifShowWxPayConfig ? (byte) 1 : (byte) 0), wxPayConfigName}, this, changeQuickRedirect, false, "6e1bff76221f7578ecaf199ad5ed1c40", new Class[]{Boolean.TYPE, String.class, Boolean.TYPE, String.class}, Void.TYPE);
        } else {
            SharedPreferences.Editor editor = this.sharedPreferences.edit();
            editor.putBoolean("if_show_meituan_pay_config", ifShowMeituanPayConfig);
            editor.putBoolean("if_show_weixin_pay_config", ifShowWxPayConfig);
            editor.putString("if_show_meituan_pay_config_name", meituanPayConfigName);
            editor.putString("if_show_weixin_pay_config_name", wxPayConfigName);
            // apply writes to disk asynchronously, but the values are updated in memory at once,
            // so a later read in the same process sees them.
            editor.apply();
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), exception}, this, changeQuickRedirect, false, "2f2609d3c48c1c0b2d231d7c7f47eeee", 4611686018427387904L, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), exception}, this, changeQuickRedirect, false, "2f2609d3c48c1c0b2d231d7c7f47eeee", new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else {
            // Request failures are passed to PayErrorChecker together with this class. Nothing on
            // the screen changes here, so the cached entries stay as they were.
            PayErrorChecker.handleException(this, exception, PayManagerListActivity.class);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        // Starts true and is cleared below only if the wechat_no_pass_pay_config entry ended up
        // hidden.
        boolean wxPayShown = true;
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), result}, this, changeQuickRedirect, false, "d43aa17d6e59be961a39390da1ec125a", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), result}, this, changeQuickRedirect, false, "d43aa17d6e59be961a39390da1ec125a", new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // requestCode is not checked, so every successful result is cast to NoPassPayListResponse,
        // and any other type would throw ClassCastException.
        NoPassPayListResponse noPassPayListResponse = (NoPassPayListResponse) result;
        // A null or empty title leaves the current screen title in place.
        if (!TextUtils.isEmpty(noPassPayListResponse.getTitle())) {
            setTitle(noPassPayListResponse.getTitle());
        }
        // Stays empty when the entry is hidden or its title is empty, and that empty name is what
        // gets cached.
        String meituanPayName = "";
        if (noPassPayListResponse.getNoPassPay() == null || !noPassPayListResponse.getNoPassPay().isIfShow()) {
            // The divider always follows its entry.
            findViewById(R.id.meituan_pay_config).setVisibility(View.GONE);
            findViewById(R.id.meituan_pay_config_divider).setVisibility(View.GONE);
        } else {
            findViewById(R.id.meituan_pay_config).setVisibility(View.VISIBLE);
            findViewById(R.id.meituan_pay_config_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.meituan_pay_config).setOnClickListener(this);
            meituanPayName = "";
            // With an empty title the label keeps whatever text it already had, but the cached
            // name is empty. For example, a shown entry with title "" is saved as (true, ""), and
            // the next onCreate hides it because its cache check needs a non-empty name.
            if (!TextUtils.isEmpty(noPassPayListResponse.getNoPassPay().getTitle())) {
                ((TextView) findViewById(R.id.meituan_pay_config_label)).setText(noPassPayListResponse.getNoPassPay().getTitle());
                meituanPayName = noPassPayListResponse.getNoPassPay().getTitle();
            }
        }
        String wxPayName = "";
        // Same rule as the meituan_pay_config entry: a null block or isIfShow returning false
        // hides this entry and its divider.
        if (noPassPayListResponse.getWxNoPassPay() == null || !noPassPayListResponse.getWxNoPassPay().isIfShow()) {
            findViewById(R.id.wechat_no_pass_pay_config).setVisibility(View.GONE);
            findViewById(R.id.wechat_no_pass_pay_config_divider).setVisibility(View.GONE);
        } else {
            findViewById(R.id.wechat_no_pass_pay_config).setVisibility(View.VISIBLE);
            findViewById(R.id.wechat_no_pass_pay_config_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.wechat_no_pass_pay_config).setOnClickListener(this);
            wxPayName = "";
            if (!TextUtils.isEmpty(noPassPayListResponse.getWxNoPassPay().getTitle())) {
                ((TextView) findViewById(R.id.wechat_no_pass_pay_config_label)).setText(noPassPayListResponse.getWxNoPassPay().getTitle());
                wxPayName = noPassPayListResponse.getWxNoPassPay().getTitle();
            }
        }
        // Visibility is read back from the views, which matches the branch each entry took above;
        // these flags and the two names are then cached.
        boolean meituanPayShown = findViewById(R.id.meituan_pay_config).getVisibility() == View.VISIBLE;
        if (findViewById(R.id.wechat_no_pass_pay_config).getVisibility() != View.VISIBLE) {
            wxPayShown = false;
        }
        saveNoPassPayConfig(meituanPayShown, meituanPayName, wxPayShown, wxPayName);
    }

    /**
     * Nothing is shown while the list loads and nothing is done when it ends; all handling happens
     * in the success and exception callbacks.
     */
    @Override
    public void onRequestStart(int requestCode) {
    }

    @Override
    public void onRequestFinal(int requestCode) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, "039dd0f31df236721e999cf675492124", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, "039dd0f31df236721e999cf675492124", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // super runs first, so the base class sees every result before the 1111 check.
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the result code is compared, against 1111, which is also the request code used when
        // the WechatPayNoPasswordActivity screen is opened below. Any other result is ignored
        // here.
        if (resultCode == 1111) {
            PayErrorChecker.handleResult(this, PayManagerListActivity.class);
        }
    }

    public void onClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "43c20b178e30e4153335b47d5a072b02", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            if (view.getId() == R.id.meituan_pay_config) {
                // MeituanPayManagerActivity is started without asking for a result, so only the
                // WechatPayNoPasswordActivity flow comes back through onActivityResult.
                startActivity(new Intent(this, MeituanPayManagerActivity.class));
            } else if (view.getId() == R.id.wechat_no_pass_pay_config) {
                startActivityForResult(new Intent(this, WechatPayNoPasswordActivity.class), 1111);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "43c20b178e30e4153335b47d5a072b02", new Class[]{View.class}, Void.TYPE);
        }
    }

    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "f47cc3cc4d5ee8bfc9c5d748504e59f1", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "f47cc3cc4d5ee8bfc9c5d748504e59f1", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.payaccount_activity_pay_manager_list);
        // Must be assigned before onStart triggers the request, since onRequestSuccess saves
        // through this field.
        this.sharedPreferences = PaySharedPreferences.getSharedPreferences(this);
        String meituanPayName = this.sharedPreferences.getString("if_show_meituan_pay_config_name", "");
        String wxPayName = this.sharedPreferences.getString("if_show_weixin_pay_config_name", "");
        // An entry appears from the cache only if its flag is true and its cached name is
        // non-empty. When nothing is cached yet, the defaults false and "" hide both entries until
        // a reply arrives.
        if (!this.sharedPreferences.getBoolean("if_show_meituan_pay_config", false) || TextUtils.isEmpty(meituanPayName)) {
            findViewById(R.id.meituan_pay_config).setVisibility(View.GONE);
            findViewById(R.id.meituan_pay_config_divider).setVisibility(View.GONE);
        } else {
            findViewById(R.id.meituan_pay_config).setVisibility(View.VISIBLE);
            findViewById(R.id.meituan_pay_config_divider).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.meituan_pay_config_label)).setText(meituanPayName);
            findViewById(R.id.meituan_pay_config).setOnClickListener(this);
        }
        // The early return ends onCreate once this entry is hidden, so the lines after it run only
        // in the visible case.
        if (!this.sharedPreferences.getBoolean("if_show_weixin_pay_config", false) || TextUtils.isEmpty(wxPayName)) {
            findViewById(R.id.wechat_no_pass_pay_config).setVisibility(View.GONE);
            findViewById(R.id.wechat_no_pass_pay_config_divider).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.wechat_no_pass_pay_config).setVisibility(View.VISIBLE);
        findViewById(R.id.wechat_no_pass_pay_config_divider).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.wechat_no_pass_pay_config_label)).setText(wxPayName);
        findViewById(R.id.wechat_no_pass_pay_config).setOnClickListener(this);
    }

    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "7e8b3874d0fb728f5f53f4576ed7cfc5", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "7e8b3874d0fb728f5f53f4576ed7cfc5", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        super.onNewIntent(intent);
        // PayErrorChecker decides from the new intent whether this screen should close.
        if (PayErrorChecker.shouldFinish(intent)) {
            finish();
        }
    }

    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba40967278799d5180c777f569c97a34", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba40967278799d5180c777f569c97a34", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // Runs on every start, including a return from either entry's screen, so the entries are
        // refreshed from the server each time. 65 is the request code handed to the callbacks, and
        // they ignore it.
        RetrofitManager.getInstance().create(PayAccountRetrofitService.class, this, 65).getNoPassPayList(DeviceStateChecker.getState(this), UserCenter.getInstance().getUserToken());
    }
}
