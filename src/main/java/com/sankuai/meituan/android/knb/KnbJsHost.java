/*
 * Hosts a web page for a screen that forwards its lifecycle calls here in order. onCreate stores
 * the activity and arguments. onCreateView builds a title bar over a pull-to-refresh WebView and
 * wires its clients. onActivityCreated then loads the "url" argument through loadUrl. Each bridge
 * call arrives at onJsCall, which makes a handler from the registry, runs it and keeps it in
 * jsHandlers, so later activity and permission results reach it until onDestroy. The UI settings,
 * URL rewriter and user agent supplier are plain fields that must be set before onCreateView or
 * loadUrl reads them.
 */
package com.sankuai.meituan.android.knb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerRegistry;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.service.CachedResponse;
import com.dianping.titans.service.KnbEnvironment;
import com.dianping.titans.service.OfflineService;
import com.dianping.titans.ui.IconResources;
import com.dianping.titans.ui.TitleBar;
import com.dianping.titans.ui.UiSettings;
import com.dianping.titans.widget.BaseTitleBar;
import com.dianping.titansadapter.UserAgentProvider;
import com.sankuai.meituan.android.knb.ui.KNBPullToRefreshView;
import com.sankuai.meituan.android.knb.webclient.CompletionHandler;
import com.sankuai.meituan.android.knb.webclient.TextSupplier;
import com.sankuai.meituan.android.knb.webclient.UrlRewriter;
import com.sankuai.meituan.android.knb.webclient.WebEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The KNB web container that a fragment or activity drives through its own lifecycle: it builds
 * the title bar and the WebView, loads the "url" argument, and runs the page's bridge calls.
 */
public class KnbJsHost extends KnbController implements JsHost, KnbPageListener {
    /**
     * Request code for the file chooser activity; onActivityResult matches it to hand the picked
     * files to filePathCallback rather than to the handlers.
     */
    private static final int REQUEST_FILE_CHOOSER = 3;

    /**
     * Fixed at construction and only returned by getType.
     */
    private final int type;
    private Activity activity;
    /**
     * Not null after onCreate, which puts an empty Bundle in place of a null one.
     */
    private Bundle arguments;
    /**
     * Set through the UiHost from getUiHost and read in onCreateView for the title bar and back
     * icon. It is also returned as the icon resources, so it is null until set.
     */
    private UiSettings uiSettings;
    private BaseTitleBar titleBar;
    private WebView webView;
    private KNBPullToRefreshView pullView;
    private View hostView;
    private UrlRewriter urlRewriter;
    private TextSupplier userAgentSupplier;
    private CompletionHandler completionHandler;
    /**
     * The pending answer to the page's file chooser, set through setFilePathCallback. It is
     * cleared once answered, either by a chooser result or by a permission denial.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private WebChromeClient.FileChooserParams fileChooserParams;
    /**
     * Gets the page events from ContainerWebViewClient and the titles from the chrome client.
     */
    private final KnbWebViewClient clientListener = new KnbWebViewClient(this);
    /**
     * Every handler started by onJsCall, kept until onDestroy so that it can receive activity and
     * permission results.
     */
    private final List<BaseJsHandler> jsHandlers = new ArrayList<>();

    /** The part of the container that takes its look. */
    public interface UiHost {
        void setUiSettings(UiSettings settings);
    }

    public KnbJsHost(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void onCreate(Activity activity, Bundle arguments) {
        this.activity = activity;
        this.arguments = arguments == null ? new Bundle() : arguments;
    }

    public UiHost getUiHost() {
        // Each returned UiHost writes straight into this container's field; settings given after
        // onCreateView no longer change the title bar or the back icon.
        return settings -> uiSettings = settings;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // A title bar from the settings wins; otherwise a default one is made for this context.
        titleBar = uiSettings != null && uiSettings.getTitleBar() != null ? uiSettings.getTitleBar()
                : new com.dianping.titans.widget.TitleBar(context);
        if (uiSettings != null && uiSettings.getBackIconId() != 0) {
            // The back icon runs handleBack: it goes back in the history first and closes the
            // screen at the first page.
            titleBar.setLeftIcon(context.getResources().getDrawable(uiSettings.getBackIconId()), v -> handleBack());
        }
        // A supplied title bar may already sit in another layout, and a view can have only one
        // parent, so it is detached before it is added here.
        if (titleBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) titleBar.getParent()).removeView(titleBar);
        }
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pullView = new KNBPullToRefreshView(context);
        // Pulling to refresh reloads the current page; onPageFinished then ends the refresh
        // indicator.
        pullView.setOnRefreshListener(view -> webView.reload());
        webView = pullView.getWebView();
        webView.setId(R.id.layout_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The supplier's text is appended after a space to the WebView's default agent, giving
        // default + " " + text. A null or empty text leaves the agent as it is.
        if (userAgentSupplier != null && !TextUtils.isEmpty(userAgentSupplier.getText())) {
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + userAgentSupplier.getText());
        }
        // The resulting agent, appended or not, is passed on to UserAgentProvider.
        UserAgentProvider.setUserAgent(webView.getSettings().getUserAgentString());
        webView.setWebViewClient(new ContainerWebViewClient());
        // This subclass sends load progress to the title bar and page titles to clientListener.
        KnbWebChromeClient chromeClient = new KnbWebChromeClient(this, new KnbChromeEventHandler(this)) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                titleBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                clientListener.onPageTitle(title);
            }
        };
        chromeClient.setWebView(webView);
        webView.setWebChromeClient(chromeClient);
        // A height of 0 with weight 1 lets the web view fill whatever space the title bar leaves.
        root.addView(pullView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        hostView = root;
        return root;
    }

    /** Loads the page named by the "url" argument. */
    public void onActivityCreated(Bundle savedInstanceState) {
        // Nothing loads if the argument is missing or empty. loadUrl also does nothing if
        // onCreateView has not yet made the WebView.
        String url = arguments == null ? null : arguments.getString("url");
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url, null, false);
        }
    }

    public void onStart() {
    }

    public void onResume() {
        // Null-guarded for calls that come before onCreateView, or when onCreateView is never
        // called.
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        // Loops over a copy, so a handler that changes jsHandlers during its callback does not
        // break the iteration; the result loops below do the same.
        for (BaseJsHandler handler : new ArrayList<>(jsHandlers)) {
            handler.onDestroy();
        }
        jsHandlers.clear();
        if (webView != null) {
            KnbEnvironment.removeWebView(webView);
            webView.destroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chooser's result is answered once and then cleared, and the return keeps it from
        // reaching the handlers.
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
            return;
        }
        for (BaseJsHandler handler : new ArrayList<>(jsHandlers)) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The file chooser's storage request (KnbChromeEventHandler): pick now, or tell the page none was picked.
        if (requestCode == 200 && filePathCallback != null) {
            // On a grant the chooser launches and filePathCallback stays set for onActivityResult.
            // A denial, an empty result or missing params answers null at once.
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED && fileChooserParams != null) {
                activity.startActivityForResult(Intent.createChooser(fileChooserParams.createIntent(), activity.getString(R.string.image_show_choose)), REQUEST_FILE_CHOOSER);
            } else {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
        // The handlers receive every permission result, including the file chooser's.
        for (BaseJsHandler handler : new ArrayList<>(jsHandlers)) {
            handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onBackPressed() {
        handleBack();
    }

    /** Goes back in the page history, or closes the screen at its first page. */
    public boolean handleBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (activity != null) {
            activity.finish();
        }
        // Always reports the back press as handled.
        return true;
    }

    public void setWebEventListener(WebEventListener listener) {
        webClientCallback = listener;
    }

    public void setUrlRewriter(UrlRewriter rewriter) {
        urlRewriter = rewriter;
    }

    public void setCompletionHandler(CompletionHandler handler) {
        completionHandler = handler;
    }

    public CompletionHandler getCompletionHandler() {
        return completionHandler;
    }

    public void setUserAgentSupplier(TextSupplier supplier) {
        userAgentSupplier = supplier;
    }

    public WebView getWebHandler() {
        return webView;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    // JsHost

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Context getContext() {
        // The activity doubles as the context, so this is null before onCreate.
        return activity;
    }

    @Override
    public boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getPackageName() {
        return activity == null ? null : activity.getPackageName();
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public View getHostView() {
        return hostView;
    }

    @Override
    public IconResources getIconResources() {
        return uiSettings;
    }

    @Override
    public void onJumpComplete() {
    }

    @Override
    public void loadJs(String script) {
        if (webView != null) {
            // Posted to the WebView's thread, so callers on any thread can use it; the script runs
            // as a javascript: URL in the current page.
            webView.post(() -> webView.loadUrl("javascript:" + script));
        }
    }

    /** Makes the handler the call names and runs it; it stays to get results until the page goes. */
    @Override
    public void onJsCall(String message) {
        // A message that does not parse is dropped without an answer.
        JsBean bean = JsBean.parse(message);
        if (bean == null) {
            return;
        }
        BaseJsHandler handler = JsHandlerRegistry.create(bean.method);
        handler.init(this, bean);
        // Added before doExec, so the handler is listed while it runs; nothing here removes it
        // before onDestroy.
        jsHandlers.add(handler);
        handler.doExec();
    }

    // KnbController

    @Override
    public void setFilePathCallback(ValueCallback<Uri[]> callback) {
        filePathCallback = callback;
    }

    @Override
    public void setFileChooserParams(WebChromeClient.FileChooserParams params) {
        fileChooserParams = params;
    }

    @Override
    public void onPageShown() {
    }

    @Override
    public void onLoadUri(Uri uri) {
        // Goes through loadUrl, so the rewriter and the empty-URL check apply here as well.
        loadUrl(uri.toString(), null, false);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers, boolean flag) {
        // Empty URLs, and calls made before onCreateView, are ignored.
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // With a rewriter set, its result is loaded instead of the given URL.
        String target = urlRewriter == null ? url : urlRewriter.rewrite(url);
        // A null header map becomes an empty one.
        webView.loadUrl(target, headers == null ? Collections.<String, String>emptyMap() : headers);
    }

    @Override
    public void onPageTitle(String title) {
        // An empty title keeps the current one.
        if (titleBar != null && !TextUtils.isEmpty(title)) {
            titleBar.setWebTitle(title);
        }
    }

    @Override
    public void onPageLoad(String url) {
    }

    @Override
    public void onNavigate(String location) {
        // Navigation requests take the same path as any other load.
        loadUrl(location, null, false);
    }

    @Override
    public void onLoadStateChanged() {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    // KnbPageListener

    @Override
    public void handlePageStarted() {
    }

    @Override
    public void handlePageFinished() {
    }

    @Override
    public void onPageHidden() {
    }

    /** Hands the WebView's page events to the container's listener. */
    private class ContainerWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The offline state tied to this WebView, if any, is given the new main document
            // before the listener hears of the start.
            OfflineService offline = KnbEnvironment.getWebViewState(view);
            if (offline != null) {
                offline.setMainDoc(url);
            }
            clientListener.onPageStarted(url, favicon);
        }

        /** Answers the page's requests from its offline bundles where a scope covers them. */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            OfflineService offline = KnbEnvironment.getWebViewState(view);
            CachedResponse response = offline == null ? null : offline.interceptRequest(url);
            // Returning null lets the WebView fetch the URL itself; a cached response without a
            // stream counts as a miss.
            if (response == null || response.getStream() == null) {
                return null;
            }
            // etag holds the reason phrase ("Cache OK" or the HTTP status message); an empty one,
            // which the constructor refuses, gets the producer's own "unknown".
            String reason = response.getEtag();
            return new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getStatusCode(),
                    reason == null || reason.trim().isEmpty() ? "unknown" : reason, response.getHeaders(), response.getStream());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends a pull-to-refresh that started this load.
            pullView.onRefreshComplete();
            clientListener.onPageFinished(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            clientListener.onReceivedError(errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The listener is told first, and then the load is cancelled in every case.
            clientListener.onReceivedSslError(handler, error);
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading the URL itself. That happens when
            // clientListener rates the URL safe or has a pending callback for it; otherwise the
            // WebView loads it.
            return clientListener.isSafeUrl(url) || clientListener.hasPendingCallback(url);
        }
    }
}
