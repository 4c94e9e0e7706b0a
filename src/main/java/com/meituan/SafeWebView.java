package com.meituan;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the account pages: a WebView whose pages get no file access.
 */
public class SafeWebView extends WebView {
    public SafeWebView(Context context) {
        this(context, null);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setAllowFileAccess(false);
        getSettings().setAllowContentAccess(false);
    }
}
