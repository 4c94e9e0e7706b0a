/*
 * Empty WebEventListener: every callback does nothing and shouldOverrideUrl returns false, so a
 * subclass overrides only the events it needs. Being abstract, it can only be used through a
 * subclass.
 */
package com.sankuai.meituan.android.knb.webclient;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

public abstract class WebClientAdapter implements WebEventListener {
    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return false;
    }

    @Override
    public void onPageFinished(String url) {
    }
}
