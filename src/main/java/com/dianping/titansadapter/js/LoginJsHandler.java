/*
 * Forwards a web page's login request to the handler registered in JsBridgeHandlerHolder, passing
 * this handler itself to its login method. isApiSupported reports whether such a handler is
 * registered. jsHandlerType returns 1 only when that handler enables flag 8, and otherwise returns
 * the base class value. With no handler registered, exec makes no call at all.
 */
package com.dianping.titansadapter.js;

import com.dianping.photo.BaseResult;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.JsBridgeHandlerHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class LoginJsHandler extends DelegatedJsHandler<JSONObject, BaseResult> {
    /**
     * Read by every PatchProxy check in this class; when isSupport accepts a method's key,
     * accessDispatch replaces that method's normal path.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginJsHandler() {
        Object[] noArgs = new Object[0];
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "756cdfcc93400d32e93f3c8415e249b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "756cdfcc93400d32e93f3c8415e249b4", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        Object[] noArgs = new Object[0];
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "111cba7c3a5879548a74ecedc630dba6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "111cba7c3a5879548a74ecedc630dba6", new Class[0], Void.TYPE);
        } else if (JsBridgeHandlerHolder.getHandler() != null) {
            JsBridgeHandlerHolder.getHandler().login(this);
        }
    }

    @Override
    public boolean isApiSupported() {
        Object[] noArgs = new Object[0];
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "0ea500010f5e9c4e260244f348fb2048", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ea500010f5e9c4e260244f348fb2048", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (JsBridgeHandlerHolder.getHandler() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int jsHandlerType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a785930c37fc1ac187bba7fbf5c43db2", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a785930c37fc1ac187bba7fbf5c43db2", new Class[0], Integer.TYPE)).intValue();
        } else if (JsBridgeHandlerHolder.getHandler() == null || !JsBridgeHandlerHolder.getHandler().isEnabled(8)) {
            return super.jsHandlerType();
        } else {
            return 1;
        }
    }
}
