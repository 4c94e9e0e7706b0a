package com.dianping.titansadapter;

import com.dianping.photo.JsResponse;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titans.js.JsHandlerCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

// Default implementations for part of JsBridgeHandler; subclasses supply the rest.
public abstract class JsBridgeHandlerAdapter implements JsBridgeHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    public JsBridgeHandlerAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90d01bfb3a22542e38f1003c19fa083c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90d01bfb3a22542e38f1003c19fa083c", new Class[0], Void.TYPE);
            return;
        }
    }

    @Override
    public void release() {
    }

    /**
     * No-op by default: a callback passed here is never invoked unless a subclass overrides this.
     */
    @Override
    public void performAction(int action, JSONObject jsonObject, JsHandlerCallback<JsBridgeResult> callback) {
    }

    @Override
    public void invokeWithParams(JSONObject jsonObject, JsHandlerCallback<JsBridgeResult> callback) {
    }

    /**
     * By default every action is reported as unavailable.
     */
    @Override
    public boolean isAvailable(int action) {
        return false;
    }

    @Override
    public void handleEvent(JSONObject jsonObject, JsHandlerCallback<JsResponse> callback) {
    }

    /**
     * Enabled by default, so the JS handlers return 1 from jsHandlerType unless a subclass
     * overrides this.
     */
    @Override
    public boolean isEnabled(int enable) {
        return true;
    }
}
