/*
 * WebView that keeps the pull-to-refresh view that made it, so code holding only the WebView can
 * reach the surrounding PullToRefreshBase.
 */
package com.dianping.titans.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView inside a pull-to-refresh view.
 */
public class InternalWebView extends WebView {
    private final PullToRefreshBase owner;

    public InternalWebView(PullToRefreshBase owner, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
    }

    public PullToRefreshBase getOwner() {
        return owner;
    }
}
