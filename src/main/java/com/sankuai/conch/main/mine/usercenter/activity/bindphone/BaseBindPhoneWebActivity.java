/*
 * Hosts a WebView that onCreate builds and adds to the layout's container. Pages load through
 * loadUrl, which posts to the view and passes each URL through appendCommonParams. WebClient
 * records started, finished and intercepted URLs in currentUrl, sends listed schemes to the system
 * and reloads other links through loadUrl. ChromeClient turns JavaScript alert, confirm and prompt
 * into native dialogs and drives the progress views. Subclasses hook in through onPageStartHook,
 * onPageFinishHook, onPageError and shouldInterceptUrl. currentUrl is kept across recreation in
 * the saved instance state. Most methods first let PatchProxy take the call and skip their own
 * body when it does.
 */
package com.sankuai.conch.main.mine.usercenter.activity.bindphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.meituan.android.paybase.dialog.DialogFactory;
import com.meituan.android.paybase.dialog.DialogToast;
import com.meituan.android.paybase.dialog.PayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 绑定手机号相关的 web 页面基类
 */
public abstract class BaseBindPhoneWebActivity extends ConchBaseActivity {
    /**
     * Passed to PatchProxy.isSupport in each guarded method; when isSupport returns true,
     * PatchProxy.accessDispatch runs in place of the method body, which is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 交给系统处理、不在本页面加载的 scheme
    private static List<String> allowedSchemes;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "921ccd1926dd45d48c9f380c9c5d7be8", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "921ccd1926dd45d48c9f380c9c5d7be8", new Class[0], Void.TYPE);
        } else {
            // Entries are lowercase, and shouldOverrideUrlLoading lowercases a URL's scheme before
            // the lookup, so TEL: still matches tel.
            allowedSchemes = new ArrayList<>(Arrays.asList("imeituan", "tel", "geo", "mailto",
                    "meituanwaimai", "meituanpayment"));
        }
    }

    /**
     * Created in onCreate, not inflated, and destroyed in onDestroy. loadUrl posts through it, so
     * loadUrl must not be called before onCreate has set it.
     */
    protected WebView webView;
    /**
     * findViewById may give null, so every use checks it first.
     */
    protected ProgressBar progressBar;
    /**
     * Shown by showProgress and hidden by hideProgress; unlike progressBar, onPageStarted leaves
     * it alone.
     */
    protected View centerProgress;
    /**
     * Answered with the picked file's Uri or null in onActivityResult, then set to null so it gets
     * exactly one value.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Kept across picker results, so a later result without a Uri falls back to it.
     */
    private File selectedFile;
    /**
     * Updated by WebClient's start, finish and override callbacks, and saved under "url" in
     * onSaveInstanceState.
     */
    protected String currentUrl;
    /**
     * The WebView is added to it in onCreate and removed from it in onDestroy.
     */
    protected LinearLayout webContainer;

    public BaseBindPhoneWebActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "c12d1b2611122fdb6599d14e5b78e6e5", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c12d1b2611122fdb6599d14e5b78e6e5", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns the shared static list itself, so a caller's change affects every instance.
     */
    public static List getAllowedSchemes() {
        return allowedSchemes;
    }

    public String appendCommonParams(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false,
                "c7740622c08aedf37bb7c6c9e61f066c", 4611686018427387904L,
                new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this,
                    changeQuickRedirect, false, "c7740622c08aedf37bb7c6c9e61f066c",
                    new Class[]{String.class}, String.class);
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        Uri.Builder buildUpon = uri.buildUpon();
        try {
            // Scheme matching ignores case, so HTTPS counts as well.
            if (uri.getScheme() != null
                    && ("http".equalsIgnoreCase(uri.getScheme())
                    || "https".equalsIgnoreCase(uri.getScheme()))) {
                // Compared exactly, so a value such as Android does not count as present.
                if (!"android".equals(uri.getQueryParameter("f"))) {
                    buildUpon.appendQueryParameter("f", "android");
                }
                // The session's token and user id go out only over https.
                if (UserSession.isLoggedIn()
                        && !TextUtils.isEmpty(UserSession.getUserId())
                        && "https".equalsIgnoreCase(uri.getScheme())) {
                    // Added only when getQueryParameter finds the parameter missing or empty.
                    if (TextUtils.isEmpty(uri.getQueryParameter("token"))) {
                        buildUpon.appendQueryParameter("token",
                                UserSession.getUser().token);
                    }
                    if (TextUtils.isEmpty(uri.getQueryParameter("userid"))) {
                        buildUpon.appendQueryParameter("userid",
                                String.valueOf(UserSession.getUserId()));
                    }
                }
                if (TextUtils.isEmpty(uri.getQueryParameter("version"))) {
                    buildUpon.appendQueryParameter("version", DeviceInfo.versionName);
                }
            }
        } catch (Exception unused) {
        }
        // Exceptions above are swallowed; the builder keeps whatever was appended before the
        // failure, and that string is returned.
        return buildUpon.toString();
    }

    /**
     * Subclass hook, called from WebClient.onReceivedError after the superclass handler; empty
     * here.
     */
    public void onPageError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    /**
     * Shows a dialog that cannot be cancelled, with one button that cancels the load through the
     * handler; nothing in this body calls proceed.
     */
    public void showSslErrorDialog(WebView webView, final SslErrorHandler sslErrorHandler,
            SslError sslError) {
        if (PatchProxy.isSupport(
                new Object[]{webView, sslErrorHandler, sslError}, this, changeQuickRedirect,
                false, "e12341d84f7c5afe0866fc3d904f6805", 4611686018427387904L,
                new Class[]{WebView.class, SslErrorHandler.class, SslError.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, sslErrorHandler, sslError},
                    this, changeQuickRedirect, false, "e12341d84f7c5afe0866fc3d904f6805",
                    new Class[]{WebView.class, SslErrorHandler.class, SslError.class},
                    Void.TYPE);
            return;
        }
        String string = getString(R.string.conch_bind_ssl_error_title);
        String string2 = getString(R.string.conch_bind_ssl_error_message);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(string).setMessage(string2).setNegativeButton(
                getString(R.string.conch_bind_ssl_error_back),
                new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (PatchProxy.isSupport(
                                new Object[]{dialogInterface, new Integer(i)}, this,
                                changeQuickRedirect, false,
                                "6d1ce1b610be6cd9a3fe7039c82ec6cd",
                                4611686018427387904L,
                                new Class[]{DialogInterface.class, Integer.TYPE},
                                Void.TYPE)) {
                            PatchProxy.accessDispatch(
                                    new Object[]{dialogInterface, new Integer(i)}, this,
                                    changeQuickRedirect, false,
                                    "6d1ce1b610be6cd9a3fe7039c82ec6cd",
                                    new Class[]{DialogInterface.class, Integer.TYPE},
                                    Void.TYPE);
                            return;
                        }
                        sslErrorHandler.cancel();
                    }
                });
        // Back cannot dismiss it, so the handler is answered only through the button.
        builder.setCancelable(false);
        try {
            builder.show();
        } catch (Exception unused) {
            // If the dialog cannot be shown, the load is cancelled so the handler is still
            // answered.
            sslErrorHandler.cancel();
        }
    }

    /**
     * Subclass hook, run from WebClient.onPageStarted after currentUrl and the top bar are
     * updated.
     */
    public void onPageStartHook(WebView webView, String url, Bitmap bitmap) {
    }

    /**
     * Supplies shouldOverrideUrlLoading's result for URLs not sent to the system; true tells the
     * WebView not to load the URL itself.
     */
    public boolean shouldInterceptUrl(WebView webView, String url) {
        return true;
    }

    /**
     * Subclass hook, run from WebClient.onPageFinished after currentUrl is set and progress is
     * hidden.
     */
    public void onPageFinishHook(WebView webView, String url) {
    }

    /**
     * Loads a URL with common parameters added. The work is posted through webView so it runs on
     * the view's thread after the current message. A null url, or a null webView when the task
     * runs, makes the task do nothing.
     */
    public void loadUrl(final String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false,
                "adb37ea9e9e28fa3b067d8fe271ca33e", 4611686018427387904L,
                new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false,
                    "adb37ea9e9e28fa3b067d8fe271ca33e", new Class[]{String.class},
                    Void.TYPE);
        } else {
            this.webView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                            false, "ff1f8da0a94e26efec299b96dd5ed933",
                            4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                                false, "ff1f8da0a94e26efec299b96dd5ed933",
                                new Class[0], Void.TYPE);
                    } else if (BaseBindPhoneWebActivity.this.webView != null
                            && url != null) {
                        // Progress is shown before loading and stays up until onProgressChanged
                        // reaches 100 or onPageFinished hides it.
                        BaseBindPhoneWebActivity.this.showProgress();
                        BaseBindPhoneWebActivity.this.webView.loadUrl(
                                BaseBindPhoneWebActivity.this.appendCommonParams(url));
                    }
                }
            });
        }
    }

    /**
     * Shows both progress views, skipping any that is null.
     */
    public void showProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "ca6bbd043653cf895e5fa44278f9f584", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ca6bbd043653cf895e5fa44278f9f584", new Class[0], Void.TYPE);
            return;
        }
        ProgressBar progressBar2 = this.progressBar;
        if (progressBar2 != null) {
            progressBar2.setVisibility(View.VISIBLE);
        }
        View view = this.centerProgress;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses GONE, so the hidden views take no layout space.
     */
    public void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "ddbe94b3b4ae0400f549579aa32f6c8a", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ddbe94b3b4ae0400f549579aa32f6c8a", new Class[0], Void.TYPE);
            return;
        }
        ProgressBar progressBar2 = this.progressBar;
        if (progressBar2 != null) {
            progressBar2.setVisibility(View.GONE);
        }
        View view = this.centerProgress;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * With no pending file callback, the result goes straight to the superclass. Otherwise the
     * callback is answered, with null for any result other than requestCode 12343 with RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent},
                this, changeQuickRedirect, false, "75191036ac0b868af4d776f5013c6231",
                4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent},
                    this, changeQuickRedirect, false, "75191036ac0b868af4d776f5013c6231",
                    new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (this.filePathCallback == null) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else {
            // 12343: 选择图片的请求码
            if (requestCode != 12343 || resultCode != RESULT_OK) {
                this.filePathCallback.onReceiveValue(null);
                this.filePathCallback = null;
            } else {
                // A null intent is treated as an intent without data.
                Uri imageUri = intent == null ? null : intent.getData();
                if (imageUri != null) {
                    ContentResolver contentResolver = getContentResolver();
                    // _data is the media store column holding a file path; the content Uri is
                    // turned into that path.
                    String[] projection = {"_data"};
                    Cursor cursor = contentResolver.query(imageUri, projection, null, null, null);
                    // A null cursor shows a failure toast and answers the callback with null.
                    if (cursor == null) {
                        DialogToast.show(this, "获取图片失败", false);
                        this.filePathCallback.onReceiveValue(null);
                        this.filePathCallback = null;
                        return;
                    }
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    // Null when the cursor is empty or lacks the column; the cursor is closed
                    // before the path is checked.
                    String imagePath = cursor.moveToFirst() && columnIndex >= 0
                            ? cursor.getString(columnIndex) : null;
                    cursor.close();
                    if (imagePath == null) {
                        DialogToast.show(this, "获取图片失败", false);
                        this.filePathCallback.onReceiveValue(null);
                        this.filePathCallback = null;
                        return;
                    }
                    // Stored in the field, so a later result without a Uri reuses this file.
                    selectedFile = new File(imagePath);
                }
                // With no Uri in the result, only a file kept from an earlier result lets the load
                // go on.
                if (selectedFile == null) {
                    DialogToast.show(this, "获取图片失败", false);
                    this.filePathCallback.onReceiveValue(null);
                    this.filePathCallback = null;
                    return;
                }
                // Turns the path into a file-scheme Uri for the callback.
                Uri fromFile = Uri.fromFile(selectedFile);
                if (fromFile == null || this.filePathCallback == null) {
                    DialogToast.show(this, "获取图片失败", false);
                }
                this.filePathCallback.onReceiveValue(fromFile);
                this.filePathCallback = null;
            }
            // Reached after a successful pick or a non-matching result; the failure returns above
            // skip this superclass call.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Wires the page before any load: the layout gives the container and progress views, the
     * WebView is built here, and its clients and download listener are installed.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false,
                "15d1bd2ad57f11a34169fe28501ece25", 4611686018427387904L,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false,
                    "15d1bd2ad57f11a34169fe28501ece25", new Class[]{Bundle.class},
                    Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Removes the window background so the window draws nothing behind the content.
        getWindow().setBackgroundDrawable(null);
        getWindow().setFormat(1);
        setContentView(R.layout.conch_activity_webview);
        webContainer = (LinearLayout) findViewById(R.id.ll_webview_container);
        progressBar = (ProgressBar) findViewById(R.id.top_progress);
        // Built with this activity as context; ChromeClient's dialogs cast webView.getContext() to
        // Activity and rely on this.
        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        webContainer.addView(webView);
        centerProgress = findViewById(R.id.center_progress);
        webView.setHorizontalScrollBarEnabled(false);
        // With JavaScript on, pages' alert, confirm and prompt calls reach ChromeClient.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new WebClient());
        webView.setDownloadListener(new DownloadHandler());
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "cc6d76e1ad3b574917a6643dbc1851a5", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "cc6d76e1ad3b574917a6643dbc1851a5", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // webContainer is set together with webView in onCreate, so it is not null here.
        if (this.webView != null) {
            // Detached from the view tree first, then emptied and destroyed; no WebView call may
            // follow destroy.
            this.webContainer.removeView(webView);
            this.webView.removeAllViews();
            this.webView.destroy();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false,
                "fac123cd36074590773ebc937f44814b", 4611686018427387904L,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false,
                    "fac123cd36074590773ebc937f44814b", new Class[]{Bundle.class},
                    Void.TYPE);
            return;
        }
        super.onRestoreInstanceState(bundle);
        // loadUrl shows progress again when its posted task runs.
        showProgress();
        // Reads the key written by onSaveInstanceState; a null value makes the posted load do
        // nothing.
        loadUrl(bundle.getString("url"));
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false,
                "f3bb61b8ccf491c37bf92e5bdec95f32", 4611686018427387904L,
                new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false,
                    "f3bb61b8ccf491c37bf92e5bdec95f32", new Class[]{Bundle.class},
                    Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
        // The key must match the one onRestoreInstanceState reads; before any page starts,
        // currentUrl is null and nothing is reloaded.
        bundle.putString("url", this.currentUrl);
    }

    /**
     * Replaces the WebView's JavaScript dialogs with native ones and drives the top bar from load
     * progress.
     */
    private class ChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ChromeClient() {
            if (PatchProxy.isSupport(new Object[]{BaseBindPhoneWebActivity.this},
                    this, changeQuickRedirect, false,
                    "b864350279adc03216d69426177f374e", 4611686018427387904L,
                    new Class[]{BaseBindPhoneWebActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{BaseBindPhoneWebActivity.this},
                        this, changeQuickRedirect, false,
                        "b864350279adc03216d69426177f374e",
                        new Class[]{BaseBindPhoneWebActivity.class}, Void.TYPE);
            }
        }

        /**
         * Returning true tells the WebView the alert is handled here; the page waits until the
         * dialog's only button calls jsResult.confirm.
         */
        @Override
        public boolean onJsAlert(WebView webView, String url, String message,
                final JsResult jsResult) {
            if (PatchProxy.isSupport(
                    new Object[]{webView, url, message, jsResult}, this, changeQuickRedirect,
                    false, "a9d45acc8579a219ddf4ca96539a4188", 4611686018427387904L,
                    new Class[]{WebView.class, String.class, String.class, JsResult.class},
                    Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(
                        new Object[]{webView, url, message, jsResult}, this, changeQuickRedirect,
                        false, "a9d45acc8579a219ddf4ca96539a4188",
                        new Class[]{WebView.class, String.class, String.class, JsResult.class},
                        Boolean.TYPE)).booleanValue();
            }
            new DialogFactory.DialogBuilder((Activity) webView.getContext()).setTitle(
                    BaseBindPhoneWebActivity.this.getString(R.string.conch_tips)).setMessage(message)
                    .setPositiveButton(BaseBindPhoneWebActivity.this.getString(17039370),
                            new PayDialog.OnButtonClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(Dialog dialog) {
                                    if (PatchProxy.isSupport(new Object[]{dialog}, this,
                                            changeQuickRedirect, false,
                                            "c188579f2a76782414e0c1f34b6dc1f2",
                                            4611686018427387904L,
                                            new Class[]{Dialog.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{dialog},
                                                this, changeQuickRedirect, false,
                                                "c188579f2a76782414e0c1f34b6dc1f2",
                                                new Class[]{Dialog.class}, Void.TYPE);
                                        return;
                                    }
                                    jsResult.confirm();
                                }
                            }).create().show();
            return true;
        }

        /**
         * Returns true and answers through the buttons: negative cancels, positive confirms.
         * Neither Back nor an outside touch can close the dialog, so one button must be pressed.
         */
        @Override
        public boolean onJsConfirm(WebView webView, String url, String message,
                final JsResult jsResult) {
            if (PatchProxy.isSupport(
                    new Object[]{webView, url, message, jsResult}, this, changeQuickRedirect,
                    false, "81813f752aeabb90bae34b03fcd52985", 4611686018427387904L,
                    new Class[]{WebView.class, String.class, String.class, JsResult.class},
                    Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(
                        new Object[]{webView, url, message, jsResult}, this, changeQuickRedirect,
                        false, "81813f752aeabb90bae34b03fcd52985",
                        new Class[]{WebView.class, String.class, String.class, JsResult.class},
                        Boolean.TYPE)).booleanValue();
            }
            new DialogFactory.DialogBuilder((Activity) webView.getContext()).setTitle(
                    BaseBindPhoneWebActivity.this.getString(R.string.conch_tips)).setMessage(message)
                    .setNegativeButton(BaseBindPhoneWebActivity.this.getString(17039360),
                            new PayDialog.OnButtonClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(Dialog dialog) {
                                    if (PatchProxy.isSupport(new Object[]{dialog}, this,
                                            changeQuickRedirect, false,
                                            "4b72562512299c70f3547d93f5166d73",
                                            4611686018427387904L,
                                            new Class[]{Dialog.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{dialog},
                                                this, changeQuickRedirect, false,
                                                "4b72562512299c70f3547d93f5166d73",
                                                new Class[]{Dialog.class}, Void.TYPE);
                                    } else {
                                        jsResult.cancel();
                                    }
                                }
                            }).setPositiveButton(BaseBindPhoneWebActivity.this.getString(17039370),
                            new PayDialog.OnButtonClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(Dialog dialog) {
                                    if (PatchProxy.isSupport(new Object[]{dialog}, this,
                                            changeQuickRedirect, false,
                                            "d64cb50a57c61627883c06e100e386cd",
                                            4611686018427387904L,
                                            new Class[]{Dialog.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{dialog},
                                                this, changeQuickRedirect, false,
                                                "d64cb50a57c61627883c06e100e386cd",
                                                new Class[]{Dialog.class}, Void.TYPE);
                                        return;
                                    }
                                    jsResult.confirm();
                                }
                            }).setCancelable(false).setCanceledOnTouchOutside(false).create().show();
            return true;
        }

        /**
         * The editor starts with the page's default value; the positive button confirms with the
         * edited text and the neutral button cancels.
         */
        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue,
                final JsPromptResult jsPromptResult) {
            if (PatchProxy.isSupport(new Object[]{webView, url, message, defaultValue, jsPromptResult},
                    this, changeQuickRedirect, false, "b42e40db00cabfe920eb30dfe1145c0e",
                    4611686018427387904L,
                    new Class[]{WebView.class, String.class, String.class, String.class,
                            JsPromptResult.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{webView, url, message, defaultValue, jsPromptResult},
                        this, changeQuickRedirect, false, "b42e40db00cabfe920eb30dfe1145c0e",
                        new Class[]{WebView.class, String.class, String.class, String.class,
                                JsPromptResult.class}, Boolean.TYPE)).booleanValue();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext(),
                    R.style.CustomDialogTheme);
            builder.setTitle(R.string.conch_tips);
            builder.setMessage(message);
            final EditText editText = new EditText(webView.getContext());
            editText.setText(defaultValue);
            builder.setView(editText);
            builder.setPositiveButton(17039370, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this,
                            changeQuickRedirect, false, "a1600a392fa87da06ebe4923133b5617",
                            4611686018427387904L,
                            new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)},
                                this, changeQuickRedirect, false,
                                "a1600a392fa87da06ebe4923133b5617",
                                new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    jsPromptResult.confirm(editText.getText().toString());
                }
            });
            builder.setNeutralButton(17039360, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this,
                            changeQuickRedirect, false, "cdeea7107a385e0458a53578abdde838",
                            4611686018427387904L,
                            new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)},
                                this, changeQuickRedirect, false,
                                "cdeea7107a385e0458a53578abdde838",
                                new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    jsPromptResult.cancel();
                }
            });
            // Back does not dismiss the prompt unanswered.
            builder.setCancelable(false);
            try {
                builder.create().show();
            } catch (Exception unused) {
                // If the dialog cannot be shown, the prompt is cancelled so the page is not left
                // waiting.
                jsPromptResult.cancel();
            }
            return true;
        }

        /**
         * At 100 both progress views are hidden; below that only the top bar's value changes, and
         * its visibility is left as it is.
         */
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (PatchProxy.isSupport(new Object[]{webView, new Integer(newProgress)}, this,
                    changeQuickRedirect, false, "c885f9b8d2faf5187985ca4eafb1e437",
                    4611686018427387904L, new Class[]{WebView.class, Integer.TYPE},
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView, new Integer(newProgress)}, this,
                        changeQuickRedirect, false, "c885f9b8d2faf5187985ca4eafb1e437",
                        new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
            } else if (newProgress == 100) {
                BaseBindPhoneWebActivity.this.hideProgress();
            } else if (BaseBindPhoneWebActivity.this.progressBar != null) {
                BaseBindPhoneWebActivity.this.progressBar.setProgress(newProgress);
            }
        }
    }

    /**
     * Keeps currentUrl in step with navigation, shows and hides progress around loads, passes
     * errors and SSL failures to the activity, and routes links.
     */
    private class WebClient extends WebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public WebClient() {
            if (PatchProxy.isSupport(new Object[]{BaseBindPhoneWebActivity.this},
                    this, changeQuickRedirect, false,
                    "3a97080541e71152858dcd9c85ec44f7", 4611686018427387904L,
                    new Class[]{BaseBindPhoneWebActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{BaseBindPhoneWebActivity.this},
                        this, changeQuickRedirect, false,
                        "3a97080541e71152858dcd9c85ec44f7",
                        new Class[]{BaseBindPhoneWebActivity.class}, Void.TYPE);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect,
                    false, "8b660c3a028886df60f081726c900537", 4611686018427387904L,
                    new Class[]{WebView.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView, url}, this,
                        changeQuickRedirect, false, "8b660c3a028886df60f081726c900537",
                        new Class[]{WebView.class, String.class}, Void.TYPE);
                return;
            }
            super.onPageFinished(webView, url);
            // Set before the hook so onPageFinishHook can read the finished URL from currentUrl.
            BaseBindPhoneWebActivity.this.currentUrl = url;
            BaseBindPhoneWebActivity.this.hideProgress();
            BaseBindPhoneWebActivity.this.onPageFinishHook(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            if (PatchProxy.isSupport(
                    new Object[]{webView, url, bitmap}, this, changeQuickRedirect, false,
                    "1a1094bfced4c79c4fa361aa7d0f227d", 4611686018427387904L,
                    new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView, url, bitmap}, this,
                        changeQuickRedirect, false, "1a1094bfced4c79c4fa361aa7d0f227d",
                        new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
                return;
            }
            super.onPageStarted(webView, url, bitmap);
            // Only the top bar is shown here; the centre progress view keeps its state.
            BaseBindPhoneWebActivity.this.currentUrl = url;
            if (BaseBindPhoneWebActivity.this.progressBar != null) {
                BaseBindPhoneWebActivity.this.progressBar.setVisibility(View.VISIBLE);
            }
            BaseBindPhoneWebActivity.this.onPageStartHook(webView, url, bitmap);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            if (PatchProxy.isSupport(
                    new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect,
                    false, "e357a2b0152bf1ad480f2245bffa957b", 4611686018427387904L,
                    new Class[]{WebView.class, Integer.TYPE, String.class, String.class},
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView, new Integer(errorCode), description, failingUrl},
                        this, changeQuickRedirect, false,
                        "e357a2b0152bf1ad480f2245bffa957b",
                        new Class[]{WebView.class, Integer.TYPE, String.class, String.class},
                        Void.TYPE);
                return;
            }
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Goes to onPageError, which does nothing unless a subclass overrides it.
            BaseBindPhoneWebActivity.this.onPageError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                SslError sslError) {
            if (PatchProxy.isSupport(new Object[]{webView, sslErrorHandler, sslError},
                    this, changeQuickRedirect, false, "40854787356f836f82ce26b39ccc506c",
                    4611686018427387904L,
                    new Class[]{WebView.class, SslErrorHandler.class, SslError.class},
                    Void.TYPE)) {
                PatchProxy.accessDispatch(
                        new Object[]{webView, sslErrorHandler, sslError}, this,
                        changeQuickRedirect, false, "40854787356f836f82ce26b39ccc506c",
                        new Class[]{WebView.class, SslErrorHandler.class, SslError.class},
                        Void.TYPE);
            } else {
                // The superclass is not called; showSslErrorDialog answers the handler.
                BaseBindPhoneWebActivity.this.showSslErrorDialog(webView, sslErrorHandler, sslError);
            }
        }

        /**
         * Records the URL as current, then sends allowed schemes, such as tel:123, to the system
         * as a VIEW intent and returns true. Any other URL with a scheme is loaded again through
         * loadUrl so the common parameters are added. The result comes from shouldInterceptUrl,
         * true by default, which stops the WebView loading the bare URL. Parse failures and a
         * failing startActivity are swallowed and fall to that same return.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, false,
                    "fdae7a7e87e80ea1a484025fef1b453d", 4611686018427387904L,
                    new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{webView, url},
                        this, changeQuickRedirect, false, "fdae7a7e87e80ea1a484025fef1b453d",
                        new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue();
            }
            // The superclass's result is discarded.
            super.shouldOverrideUrlLoading(webView, url);
            Locale locale = Locale.getDefault();
            BaseBindPhoneWebActivity.this.currentUrl = url;
            try {
                Uri uri = Uri.parse(url);
                if (!TextUtils.isEmpty(uri.getScheme())) {
                    if (BaseBindPhoneWebActivity.getAllowedSchemes().contains(uri.getScheme().toLowerCase(locale))) {
                        BaseBindPhoneWebActivity.this.startActivity(new Intent("android.intent.action.VIEW", uri));
                        return true;
                    }
                    // Posted, so the load runs after this callback returns, with parameters from
                    // appendCommonParams.
                    BaseBindPhoneWebActivity.this.loadUrl(url);
                }
            } catch (Exception unused) {
            }
            return BaseBindPhoneWebActivity.this.shouldInterceptUrl(webView, url);
        }
    }

    /**
     * Sends any download the page starts to the system as a VIEW intent for its URL; user agent,
     * content disposition, MIME type and length are not used.
     */
    private class DownloadHandler implements DownloadListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DownloadHandler() {
            if (PatchProxy.isSupport(new Object[]{BaseBindPhoneWebActivity.this},
                    this, changeQuickRedirect, false,
                    "0c59b15074506d22d063463c93d71671", 4611686018427387904L,
                    new Class[]{BaseBindPhoneWebActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{BaseBindPhoneWebActivity.this},
                        this, changeQuickRedirect, false,
                        "0c59b15074506d22d063463c93d71671",
                        new Class[]{BaseBindPhoneWebActivity.class}, Void.TYPE);
            }
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                long contentLength) {
            if (PatchProxy.isSupport(
                    new Object[]{url, userAgent, contentDisposition, mimeType, new Long(contentLength)}, this, changeQuickRedirect,
                    false, "06af3d4dd61c8f73ef370bd303320f28", 4611686018427387904L,
                    new Class[]{String.class, String.class, String.class, String.class, Long.TYPE},
                    Void.TYPE)) {
                PatchProxy.accessDispatch(
                        new Object[]{url, userAgent, contentDisposition, mimeType, new Long(contentLength)}, this,
                        changeQuickRedirect, false, "06af3d4dd61c8f73ef370bd303320f28",
                        new Class[]{String.class, String.class, String.class, String.class, Long.TYPE},
                        Void.TYPE);
                return;
            }
            // A bad URL or an intent nobody handles throws an exception that is swallowed, and the
            // download is dropped.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                BaseBindPhoneWebActivity.this.startActivity(intent);
            } catch (Exception unused) {
            }
        }
    }
}
