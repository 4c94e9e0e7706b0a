/*
 * Callbacks for a page load: start, finish, load errors and SSL errors, plus a boolean decision
 * per URL from shouldOverrideUrl.
 */
package com.sankuai.meituan.android.knb.webclient;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

public interface WebEventListener {
    void onReceivedError(int errorCode, String description, String failingUrl);

    void onReceivedSslError(SslErrorHandler handler, SslError error);

    void onPageStarted(String url, Bitmap favicon);

    boolean shouldOverrideUrl(String url);

    void onPageFinished(String url);
}
