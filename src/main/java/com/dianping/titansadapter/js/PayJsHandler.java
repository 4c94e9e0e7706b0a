/*
 * Hands a web page's payment request to the handler registered in JsBridgeHandlerHolder, passing
 * args() and this handler to its pay method. isApiSupported is true exactly when a handler is
 * registered. Unlike the other delegated handlers here, jsHandlerType never falls back to the base
 * class: it returns 1 when the handler enables flag 17 and a fixed 2 otherwise.
 */
package com.dianping.titansadapter.js;

import com.dianping.photo.params.PayParams;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.JsBridgeHandlerHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayJsHandler extends DelegatedJsHandler<PayParams, Object> {
    /**
     * Read by every PatchProxy check in this class; when isSupport accepts a method's key,
     * accessDispatch replaces that method's normal path.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PayJsHandler() {
        Object[] noArgs = new Object[0];
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "a47116582775b8dc92b643bd03b4f60e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a47116582775b8dc92b643bd03b4f60e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        Object[] noArgs = new Object[0];
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "101b1d8e14b1aca2705305285e161301", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "101b1d8e14b1aca2705305285e161301", new Class[0], Void.TYPE);
        } else if (JsBridgeHandlerHolder.getHandler() != null) {
            JsBridgeHandlerHolder.getHandler().pay(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        Object[] noArgs = new Object[0];
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "6047f62ec0b9aba266cba78870399997", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6047f62ec0b9aba266cba78870399997", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (JsBridgeHandlerHolder.getHandler() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int jsHandlerType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ac5855604df9a587bb9620211982851", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ac5855604df9a587bb9620211982851", new Class[0], Integer.TYPE)).intValue();
        } else if (JsBridgeHandlerHolder.getHandler() != null && JsBridgeHandlerHolder.getHandler().isEnabled(17)) {
            return 1;
        } else {
            return 2;
        }
    }
}
