/*
 * Keeps the app's JsBridgeHandler in a static field; until setHandler is called, performer
 * handlers do nothing and report themselves unsupported.
 */
package com.dianping.titans.js;

import com.dianping.titansadapter.JsBridgeHandler;

/**
 * The app's JsBridgeHandler, which the delegated handlers call.
 */
public final class JsBridgeHandlerHolder {
    private static JsBridgeHandler handler;

    private JsBridgeHandlerHolder() {
    }

    public static JsBridgeHandler getHandler() {
        return handler;
    }

    public static void setHandler(JsBridgeHandler bridgeHandler) {
        handler = bridgeHandler;
    }
}
