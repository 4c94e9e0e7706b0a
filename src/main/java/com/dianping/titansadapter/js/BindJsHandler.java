/*
 * Serves the bind call by handing its parsed BindParams to the handler that JsBridgeHandlerHolder
 * returns, with this object as the callback for the result. exec and isApiSupported depend only on
 * whether a handler is registered. jsHandlerType switches to 1 when that handler reports code 7 as
 * enabled. Every method first lets PatchProxy run a replacement body and skips its own code when
 * one is reported.
 */
package com.dianping.titansadapter.js;

import com.dianping.photo.params.BindParams;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.JsBridgeHandlerHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BindJsHandler extends DelegatedJsHandler<BindParams, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BindJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c132d53ae6c640cbc5833a82e5e3754", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c132d53ae6c640cbc5833a82e5e3754", new Class[0], Void.TYPE);
            return;
        }
    }

    @Override
    public void exec() {
        // If PatchProxy reports a replacement for exec, accessDispatch runs it and the forwarding
        // branch is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "efa2a145652a9b396420bf2e05ab6d68", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "efa2a145652a9b396420bf2e05ab6d68", new Class[0], Void.TYPE);
        } else if (JsBridgeHandlerHolder.getHandler() != null) {
            // Reached only when a handler is registered. With none, exec returns and this callback
            // is never invoked from here.
            JsBridgeHandlerHolder.getHandler().invokeBind(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        boolean supported = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf11a4a76af70307c76aca4350cfbcb8", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf11a4a76af70307c76aca4350cfbcb8", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Supported exactly when JsBridgeHandlerHolder holds a handler. That handler's isAvailable
        // is not consulted.
        if (JsBridgeHandlerHolder.getHandler() != null) {
            supported = true;
        }
        return supported;
    }

    @Override
    public int jsHandlerType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cff1621fbe879c8c8976e398b01130e6", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cff1621fbe879c8c8976e398b01130e6", new Class[0], Integer.TYPE)).intValue();
        }
        // The && short-circuit keeps isEnabled from being called on null. Example: a registered
        // handler answering true for code 7 gives 1, while no handler or a false answer gives the
        // DelegatedJsHandler default.
        boolean enabled = JsBridgeHandlerHolder.getHandler() != null && JsBridgeHandlerHolder.getHandler().isEnabled(7);
        return !enabled ? super.jsHandlerType() : 1;
    }
}
