package com.meituan.android.quickpass.qrcode.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.android.quickpass.qrcode.QRProgressActivity;

/**
 * In-app page of the QR quick pass flow (bind card, pay result, bank list, help pages).
 */
public class QRWebViewActivity extends QRProgressActivity {
    public static final String EXTRA_URL = "url";
    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = createIntent(context, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String url) {
        start(context, url);
    }

    public static void open(Context context, String url) {
        start(context, url);
    }

    public static void openForResult(Activity activity, String url, int requestCode) {
        activity.startActivityForResult(createIntent(activity, url), requestCode);
    }

    private static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, QRWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
