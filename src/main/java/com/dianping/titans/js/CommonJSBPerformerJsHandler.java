/*
 * Runs a bridge call as a numbered action of the app's JsBridgeHandler, passing it the raw
 * argument JSON and this handler as the callback.
 */
package com.dianping.titans.js;

import com.dianping.titansadapter.JsBridgeHandler;

/**
 * A bridge call that the app's JsBridgeHandler performs as a numbered action.
 */
public abstract class CommonJSBPerformerJsHandler extends DelegatedJsHandler<org.json.JSONObject, JsBridgeResult> {

    public abstract int getPerformerId();

    @Override
    public void exec() {
        // With no handler set, nothing is performed and no callback is made here.
        JsBridgeHandler handler = JsBridgeHandlerHolder.getHandler();
        if (handler != null) {
            handler.performAction(getPerformerId(), args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        // False when no handler is set or the handler reports the id unavailable.
        JsBridgeHandler handler = JsBridgeHandlerHolder.getHandler();
        return handler != null && handler.isAvailable(getPerformerId());
    }
}
