/*
 * Callback interface for page events from the container's WebViewClient: load starts and ends,
 * errors, titles, navigation and bridge calls. It also carries the URL checks isSafeUrl,
 * isTrustedScheme and hasPendingCallback, each of which answers true or false.
 */
package com.sankuai.meituan.android.knb.listener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import java.util.Map;

/**
 * The container's page events, as its WebViewClient reports them.
 */
public interface WebClientListener {
    void onPageStatus(int status);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onLoadUri(Uri uri);

    void onReceivedSslError(SslErrorHandler handler, SslError error);

    void onPageStarted(String url, Bitmap favicon);

    void loadUrl(String url, Map<String, String> headers, boolean flag);

    boolean isSafeUrl(String url);

    boolean isTrustedScheme(String url);

    void onPageTitle(String title);

    void onPageLoad(String url);

    void onJsCall(String value);

    void onNavigate(String location);

    void onJsBridge(String url);

    boolean hasPendingCallback(String url);

    void onPageFinished(String url);
}
