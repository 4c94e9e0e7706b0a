/*
 * Runs the phone rebinding flow as a web page, then hands over to the native BindPhoneActivity.
 * onCreate configures the inherited WebView and loads a URL carrying the session token, a JSON
 * request for the riskrebind method, the user id and the device location. Each URL given to
 * shouldInterceptUrl is loaded in the same WebView, and each page start is checked for the success
 * URL. The first match starts BindPhoneActivity for a result, and any result that comes back
 * closes this activity. Each method first lets PatchProxy dispatch to a replacement in
 * changeQuickRedirect, skipping its own body when one exists.
 */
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
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once the success page has been seen, so handleRebindUrl launches the native bind screen
     * at most once per activity instance, even if the success URL starts loading several times.
     */
    private boolean riskRebindStarted;

    public BindPhoneWebActivity() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83ddf0d604de83c928c12fa95f4da4a0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83ddf0d604de83c928c12fa95f4da4a0", new Class[0], Void.TYPE);
        } else {
            // The field is already false by Java default; this assignment happens only on the path
            // PatchProxy does not take.
            this.riskRebindStarted = false;
        }
    }

    /**
     * 换绑验证通过后，只打开一次绑定手机号页面
     */
    private boolean handleRebindUrl(String url) {

        boolean handled = false;
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "b628b9cad674da1b5f95680a8f39c5aa", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            handled = ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "b628b9cad674da1b5f95680a8f39c5aa", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (!(url == null || !url.contains("://i.portal.example/platform/webview/ok?method=riskrebind&status=0") || this.riskRebindStarted)) {
            // The flag is raised here and never cleared in this class, so every later match is
            // ignored.
            this.riskRebindStarted = true;
            // The request code is 1, but onActivityResult does not check it and finishes on any
            // result.
            startActivityForResult(new Intent(this, BindPhoneActivity.class), 1);
        }
        return handled;
    }

    private void setupWebView() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ddf01465c6461aded304c8118103a86", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ddf01465c6461aded304c8118103a86", new Class[0], Void.TYPE);
            return;
        }
        setTitle(R.string.conch_bind_mobile_phone_step_1_lable);
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so pages are fetched from the network instead
        // of from a stored copy.
        this.webView.getSettings().setCacheMode(2);
        this.webView.getSettings().setSavePassword(false);
        // The page is loaded only after the settings above are applied, so the first request
        // already uses them.
        loadUrl(buildRebindUrl());
    }

    private String buildRebindUrl() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72e93a2c38b08f78f31ad44158894620", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72e93a2c38b08f78f31ad44158894620", new Class[0], String.class);
        }
        // Uri.Builder percent-encodes each appended value, so the JSON text in content travels as
        // a single query parameter.
        Uri.Builder buildUpon = Uri.parse("https://i.portal.example/platform/webview").buildUpon();
        buildUpon.appendQueryParameter("token", UserSession.getUser().token);
        // content ends up as
        // {"method":"riskrebind","params":{"platform":4,"partner":1,"uuid":<device
        // key>,"os":"android"}}, because Gson keeps properties in the order they were added.
        JsonObject content = new JsonObject();
        JsonObject params = new JsonObject();
        params.addProperty("platform", Integer.valueOf(4));
        params.addProperty("partner", Integer.valueOf(1));
        params.addProperty("uuid", DeviceInfo.getDeviceKey());
        params.addProperty("os", "android");
        content.addProperty("method", "riskrebind");
        content.add("params", params);
        buildUpon.appendQueryParameter("content", new Gson().toJson(content));
        // Concatenating with the empty string turns the id into its text form; lat and lng below
        // are converted to text the same way.
        buildUpon.appendQueryParameter("userid", UserSession.getUser().id + "");
        buildUpon.appendQueryParameter("lat", DeviceInfo.latitude + "");
        buildUpon.appendQueryParameter("lng", DeviceInfo.longitude + "");
        return buildUpon.toString();
    }

    @Override
    public void onPageStartHook(WebView webView, String url, Bitmap bitmap) {

        if (PatchProxy.isSupport(new Object[]{webView, url, bitmap}, this, changeQuickRedirect, false, "41a96a7640833c634f86963f153d06ea", 4611686018427387904L, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url, bitmap}, this, changeQuickRedirect, false, "41a96a7640833c634f86963f153d06ea", new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(url)) {
            handleRebindUrl(url);
        }
    }

    @Override
    public boolean shouldInterceptUrl(WebView webView, String url) {

        if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, false, "60608264cfe7a7af15275100633d4f11", 4611686018427387904L, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, false, "60608264cfe7a7af15275100633d4f11", new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // The requested URL is loaded into this same WebView, and true is returned afterwards.
        loadUrl(url);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "4b3b1f02fb74d216bbadc25dbd0cf5d2", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "4b3b1f02fb74d216bbadc25dbd0cf5d2", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            // Neither requestCode nor resultCode is inspected, so returning from BindPhoneActivity
            // closes this page whether the bind succeeded or was cancelled.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {

        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "20e357a7ca3464fc120be279ac114669", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "20e357a7ca3464fc120be279ac114669", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // setupWebView reads the inherited webView field, so it runs only after the base onCreate.
        super.onCreate(bundle);
        setupWebView();
    }
}
