/*
 * Forwards a JS bridge share call to the handler registered in JsBridgeHandlerHolder, passing
 * args() as ShareParams and itself as the second argument. Every method reads the holder afresh,
 * so registering or clearing a handler changes behaviour on the next call.
 */
package com.dianping.titansadapter.js;

import com.dianping.photo.JsResponse;
import com.dianping.photo.params.ShareParams;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.JsBridgeHandlerHolder;

public class ShareJsHandler extends DelegatedJsHandler<ShareParams, JsResponse> {

    @Override
    public void exec() {
        // With no handler registered, the share request is silently dropped.
        if (JsBridgeHandlerHolder.getHandler() != null) {
            JsBridgeHandlerHolder.getHandler().share(args(), this);
        }
    }

    /**
     * 该API是否支持
     */
    @Override
    public boolean isApiSupported() {
        return JsBridgeHandlerHolder.getHandler() != null;
    }

    @Override
    public int jsHandlerType() {
        // Returns 1 only when a delegate exists and isEnabled(20) holds; otherwise the base
        // type applies.
        if (JsBridgeHandlerHolder.getHandler() != null && JsBridgeHandlerHolder.getHandler().isEnabled(20)) {
            return 1;
        }
        return super.jsHandlerType();
    }
}
