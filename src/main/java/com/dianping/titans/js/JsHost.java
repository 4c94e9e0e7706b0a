package com.dianping.titans.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dianping.titans.ui.IconResources;

/**
 * The web container as the JS handlers see it.
 */
public interface JsHost {
    Activity getActivity();

    Context getContext();

    boolean isActivityAlive();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    String getPackageName();

    WebView getWebView();

    /**
     * The view the container built around its WebView.
     */
    View getHostView();

    IconResources getIconResources();

    /**
     * Called by a handler once it has left the page for another screen.
     */
    void onJumpComplete();

    /**
     * Runs one bridge call of the page (a JsBean message).
     */
    void onJsCall(String message);

    /**
     * Runs a script in the page.
     */
    void loadJs(String script);
}
