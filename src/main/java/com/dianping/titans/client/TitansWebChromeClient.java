package com.dianping.titans.client;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;

/**
 * The bridge's page side: a page calls a handler with prompt(JSON.stringify({method, args,
 * callbackId})), and the host runs it.
 */
public class TitansWebChromeClient extends WebChromeClient {
    protected JsHost jsHost;

    public TitansWebChromeClient(JsHost jsHost) {
        this.jsHost = jsHost;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (jsHost == null || JsBean.parse(message) == null) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        jsHost.onJsCall(message);
        result.confirm("");
        return true;
    }
}
