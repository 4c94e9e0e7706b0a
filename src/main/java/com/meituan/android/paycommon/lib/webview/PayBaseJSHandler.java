package com.meituan.android.paycommon.lib.webview;

import com.dianping.titans.js.jshandler.BaseJsHandler;

/**
 * Base of the pay pages' bridge calls, with the pay failure answers.
 */
public abstract class PayBaseJSHandler extends BaseJsHandler {
    public void jsCallbackPayError() {
        jsCallbackError(-1, "");
    }

    public void jsCallbackPayError(String message) {
        jsCallbackErrorMsg(message);
    }

    public void jsCallbackPayError(int errorCode) {
        jsCallbackError(errorCode, "");
    }
}
