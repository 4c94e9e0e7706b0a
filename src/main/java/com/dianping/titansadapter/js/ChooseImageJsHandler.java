/*
 * Serves the choose-image call by forwarding its ChooseParams to the handler that
 * JsBridgeHandlerHolder returns, with itself as the callback that receives the ImageResponse. With
 * no registered handler, exec does nothing and isApiSupported is false. jsHandlerType becomes 1
 * only when the registered handler reports code 9 as enabled. Each method first lets PatchProxy
 * substitute a replacement body and returns its result.
 */
package com.dianping.titansadapter.js;

import com.dianping.photo.ImageResponse;
import com.dianping.photo.params.ChooseParams;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.JsBridgeHandlerHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChooseImageJsHandler extends DelegatedJsHandler<ChooseParams, ImageResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChooseImageJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69762c4802b2491382b67d4a9a4cc194", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69762c4802b2491382b67d4a9a4cc194", new Class[0], Void.TYPE);
            return;
        }
    }

    @Override
    public void exec() {
        // A reported replacement runs through accessDispatch instead of the forwarding below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1f601af68e507ffb3e5b1b79e80e488", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1f601af68e507ffb3e5b1b79e80e488", new Class[0], Void.TYPE);
        } else if (JsBridgeHandlerHolder.getHandler() != null) {
            // getHandler is read twice, once for the null check and once for the call. The second
            // read is the one that receives the request.
            JsBridgeHandlerHolder.getHandler().invokeChooseImage(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        boolean supported = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53c84e1e9542d9c3fc4bca3cf718bda9", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53c84e1e9542d9c3fc4bca3cf718bda9", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Only the presence of a registered handler decides support, not any per-action check.
        if (JsBridgeHandlerHolder.getHandler() != null) {
            supported = true;
        }
        return supported;
    }

    @Override
    public int jsHandlerType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3e0918c218195d8b226c39e3da247448", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3e0918c218195d8b226c39e3da247448", new Class[0], Integer.TYPE)).intValue();
        }
        // Example: with no handler, or isEnabled(9) false, the superclass type is returned. With a
        // handler answering true, the result is 1.
        boolean isAvailable = JsBridgeHandlerHolder.getHandler() != null && JsBridgeHandlerHolder.getHandler().isEnabled(9);
        return !isAvailable ? super.jsHandlerType() : 1;
    }
}
