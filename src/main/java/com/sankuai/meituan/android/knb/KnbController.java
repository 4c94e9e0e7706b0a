/*
 * Abstract contract between the container's web and chrome clients and the page host. The clients
 * report titles, loads, navigation, bridge calls and console output here, and ask it for the
 * context, the activity and activity results. KnbJsHost is the implementation shown; it also holds
 * the three public listener fields it inherits.
 */
package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.sankuai.meituan.android.knb.webclient.ChromeEventHandler;
import com.sankuai.meituan.android.knb.webclient.WebEventListener;

import java.util.Map;

/**
 * What the container's web client and chrome client call on the container.
 */
public abstract class KnbController {
    /** The page owner's listener of page events. */
    public WebEventListener webClientCallback;
    public JsBridgeCallback jsBridgeCallback;
    /** Gets the first say on a file chooser request. */
    public ChromeEventHandler fileChooserHandler;

    public interface JsBridgeCallback {
        void onJsBridge(String url);
    }

    public abstract Context getContext();

    public abstract Activity getActivity();

    public abstract void startActivityForResult(Intent intent, int requestCode);

    /**
     * KnbJsHost keeps this callback until the chooser result or a permission denial answers it.
     */
    public abstract void setFilePathCallback(ValueCallback<Uri[]> filePathCallback);

    public abstract void setFileChooserParams(WebChromeClient.FileChooserParams fileChooserParams);

    public abstract void onPageShown();

    public abstract void onLoadUri(Uri uri);

    /**
     * KnbJsHost ignores empty URLs and passes null headers on as an empty map.
     */
    public abstract void loadUrl(String url, Map<String, String> headers, boolean flag);

    public abstract void onPageTitle(String title);

    public abstract void onPageLoad(String url);

    public abstract void onJsCall(String message);

    public abstract void onNavigate(String location);

    public abstract void onLoadStateChanged();

    public abstract boolean onConsoleMessage(ConsoleMessage consoleMessage);
}
