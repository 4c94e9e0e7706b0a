/*
 * Shows a single web page in a full-screen WebView placed in the login layout's container, taking
 * the address from an intent extra or from the launching URI. onCreate resolves the address and
 * finishes at once when none is found. Otherwise it builds and configures the view and starts
 * loading. Each page's reported title becomes the activity title. The view is kept in a field so
 * that back presses and the action bar's home item walk the page history before leaving the
 * activity.
 */
package com.meituan.passport;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.meituan.SafeWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PassportWebViewActivity extends SplashActivity {
    /**
     * Hook read by every PatchProxy.isSupport check in this class; when a check succeeds, the call
     * goes to PatchProxy.accessDispatch instead of the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onCreate finds an address, and it stays null when the activity finishes early,
     * which is why onBackPressed checks it.
     */
    private WebView webView;

    public PassportWebViewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf33f23571324aef84773f9802fa8266", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf33f23571324aef84773f9802fa8266", new Class[0], Void.TYPE);
        }
    }

    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abc5a297227b51be439454a64431e34c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abc5a297227b51be439454a64431e34c", new Class[0], Void.TYPE);
        } else if (this.webView == null || !this.webView.canGoBack()) {
            super.onBackPressed();
        } else {
            this.webView.goBack();
        }
    }

    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "f69c3ebceb1dbc99d856a4f16db31395", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "f69c3ebceb1dbc99d856a4f16db31395", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.passport_activity_login);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.passport_actionbar_back);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.activity_container);
        // An extra named url takes priority and the launching URI is read only when that extra is
        // absent, so an extra that is present but null still ends in finish below.
        String url = null;
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
        } else {
            Uri data = getIntent().getData();
            // The URI needs a path and a non-empty url query parameter; getQueryParameter returns
            // the value decoded, so an encoded address inside the query arrives in plain form.
            if (!(data == null || data.getPath() == null || TextUtils.isEmpty(data.getQueryParameter("url")))) {
                url = data.getQueryParameter("url");
            }
        }
        // Covers both a missing and an empty address; the activity closes without building any
        // view.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        this.webView = new SafeWebView(this);
        this.webView.setId(R.id.webview);
        // A failure to enable JavaScript is swallowed and the page is still loaded with the
        // setting left as it was.
        try {
            this.webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
        }
        this.webView.getSettings().setCacheMode(1);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        // -1 for both sizes makes the view fill the container from the layout.
        frameLayout.addView(this.webView, new FrameLayout.LayoutParams(-1, -1));
        this.webView.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onReceivedTitle(WebView webView, String title) {
                if (PatchProxy.isSupport(new Object[]{webView, title}, this, changeQuickRedirect, false, "f1fd82492c4efdb13f290c217bc3ee15", 4611686018427387904L, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{webView, title}, this, changeQuickRedirect, false, "f1fd82492c4efdb13f290c217bc3ee15", new Class[]{WebView.class, String.class}, Void.TYPE);
                    return;
                }
                super.onReceivedTitle(webView, title);
                // Each title a page reports replaces the activity title, so the bar follows
                // navigation.
                PassportWebViewActivity.this.setTitle(title);
            }
        });
        this.webView.loadUrl(url);
        // This client is installed after loadUrl has been called. From then on, every navigation
        // the view asks about is loaded in this same view, and returning true tells WebView the
        // request was handled here.
        this.webView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, false, "536ffafe62712e455949fb4f6025c7fd", 4611686018427387904L, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, false, "536ffafe62712e455949fb4f6025c7fd", new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue();
                }
                webView.loadUrl(url);
                return true;
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, changeQuickRedirect, false, "3305ab466a86a6ee4e98ee67741e0fb8", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menuItem}, this, changeQuickRedirect, false, "3305ab466a86a6ee4e98ee67741e0fb8", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        switch (menuItem.getItemId()) {
            // This id is routed to onBackPressed, so it follows the same history rule as the back
            // key.
            case 16908332:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
