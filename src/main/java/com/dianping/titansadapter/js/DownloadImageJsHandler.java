/*
 * Serves the download-image call by forwarding its CompressParams to the handler that
 * JsBridgeHandlerHolder returns, with this object as the callback. Support and forwarding hinge on
 * a handler being registered. jsHandlerType returns 1 when that handler reports code 10 as
 * enabled, and otherwise falls back to the DelegatedJsHandler value. Like the sibling handlers,
 * each method first yields to a PatchProxy replacement when one is reported.
 */
package com.dianping.titansadapter.js;

import com.dianping.photo.params.CompressParams;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.JsBridgeHandlerHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadImageJsHandler extends DelegatedJsHandler<CompressParams, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DownloadImageJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31b2e9cabbfde1709218b4c66035b50e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31b2e9cabbfde1709218b4c66035b50e", new Class[0], Void.TYPE);
            return;
        }
    }

    @Override
    public void exec() {
        // When PatchProxy supplies a replacement for exec, it runs instead and nothing is
        // forwarded.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f2a50458291fcdecb5a07634d55f6f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f2a50458291fcdecb5a07634d55f6f8", new Class[0], Void.TYPE);
        } else if (JsBridgeHandlerHolder.getHandler() != null) {
            // With no registered handler this branch is skipped and no callback fires from this
            // method.
            JsBridgeHandlerHolder.getHandler().invokeDownloadImage(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        boolean supported = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "033b805e56a4c2686e729a0f33969f9a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "033b805e56a4c2686e729a0f33969f9a", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Support tracks registration alone. A registered handler that cannot download still
        // counts as supported here.
        if (JsBridgeHandlerHolder.getHandler() != null) {
            supported = true;
        }
        return supported;
    }

    @Override
    public int jsHandlerType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9031daf5911f0f2722eef43b50ffe576", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9031daf5911f0f2722eef43b50ffe576", new Class[0], Integer.TYPE)).intValue();
        }
        // Code 10 selects this handler's flag. Example: a registered adapter subclass keeping
        // isEnabled's default true yields 1.
        boolean isAvailable = JsBridgeHandlerHolder.getHandler() != null && JsBridgeHandlerHolder.getHandler().isEnabled(10);
        return !isAvailable ? super.jsHandlerType() : 1;
    }
}
