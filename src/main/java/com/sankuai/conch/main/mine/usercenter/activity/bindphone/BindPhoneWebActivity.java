package com.sankuai.conch.main.mine.usercenter.activity.bindphone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.conch.R;

/**
 * 绑定手机号
 */
public class BindPhoneWebActivity extends BaseBindPhoneWebActivity {
    public static ChangeQuickRedirect changeQuickRedirect14;

    private boolean riskRebindStarted;

    public BindPhoneWebActivity() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect14, false, "83ddf0d604de83c928c12fa95f4da4a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect14, false, "83ddf0d604de83c928c12fa95f4da4a0", new Class[0], Void.TYPE);
        } else {
            this.riskRebindStarted = false;
        }
    }

    /**
     * 换绑验证通过后，只打开一次绑定手机号页面
     */
    private boolean handleRebindUrl(String str) {

        boolean z = false;
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect14, false, "b628b9cad674da1b5f95680a8f39c5aa", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            z = ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect14, false, "b628b9cad674da1b5f95680a8f39c5aa", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (!(str == null || !str.contains("://i.portal.example/platform/webview/ok?method=riskrebind&status=0") || this.riskRebindStarted)) {
            this.riskRebindStarted = true;
            startActivityForResult(new Intent(this, BindPhoneActivity.class), 1);
        }
        return z;
    }

    private void setupWebView() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect14, false, "5ddf01465c6461aded304c8118103a86", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect14, false, "5ddf01465c6461aded304c8118103a86", new Class[0], Void.TYPE);
            return;
        }
        setTitle(R.string.conch_bind_mobile_phone_step_1_lable);
        this.webView.getSettings().setCacheMode(2);
        this.webView.getSettings().setSavePassword(false);
        loadUrl(buildRebindUrl());
    }

    private String buildRebindUrl() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect14, false, "72e93a2c38b08f78f31ad44158894620", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect14, false, "72e93a2c38b08f78f31ad44158894620", new Class[0], String.class);
        }
        Uri.Builder buildUpon = Uri.parse("https://i.portal.example/platform/webview").buildUpon();
        buildUpon.appendQueryParameter("token", UserSession.getUser().token);
        JsonObject jsonObject = new JsonObject();
        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("platform", Integer.valueOf(4));
        jsonObject2.addProperty("partner", Integer.valueOf(1));
        jsonObject2.addProperty("uuid", DeviceInfo.getDeviceKey());
        jsonObject2.addProperty("os", "android");
        jsonObject.addProperty("method", "riskrebind");
        jsonObject.add("params", jsonObject2);
        buildUpon.appendQueryParameter("content", new Gson().toJson(jsonObject));
        buildUpon.appendQueryParameter("userid", UserSession.getUser().id + "");
        buildUpon.appendQueryParameter("lat", DeviceInfo.latitude + "");
        buildUpon.appendQueryParameter("lng", DeviceInfo.longitude + "");
        return buildUpon.toString();
    }

    @Override
    public void onPageStartHook(WebView webView, String str, Bitmap bitmap) {

        if (PatchProxy.isSupport(new Object[]{webView, str, bitmap}, this, changeQuickRedirect14, false, "41a96a7640833c634f86963f153d06ea", 4611686018427387904L, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, str, bitmap}, this, changeQuickRedirect14, false, "41a96a7640833c634f86963f153d06ea", new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(str)) {
            handleRebindUrl(str);
        }
    }

    @Override
    public boolean shouldInterceptUrl(WebView webView, String str) {

        if (PatchProxy.isSupport(new Object[]{webView, str}, this, changeQuickRedirect14, false, "60608264cfe7a7af15275100633d4f11", 4611686018427387904L, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{webView, str}, this, changeQuickRedirect14, false, "60608264cfe7a7af15275100633d4f11", new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        loadUrl(str);
        return true;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {

        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect14, false, "4b3b1f02fb74d216bbadc25dbd0cf5d2", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect14, false, "4b3b1f02fb74d216bbadc25dbd0cf5d2", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {

        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect14, false, "20e357a7ca3464fc120be279ac114669", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect14, false, "20e357a7ca3464fc120be279ac114669", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setupWebView();
    }
}
