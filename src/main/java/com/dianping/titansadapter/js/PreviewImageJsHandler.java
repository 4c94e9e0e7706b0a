/*
 * Forwards a web page's image preview request to the handler registered in JsBridgeHandlerHolder.
 * It passes args() and this handler to previewImage; the class's first type argument is
 * ImagePreviewParams. isApiSupported is true exactly when a handler is registered. jsHandlerType
 * returns 1 only when that handler enables flag 19, and otherwise returns the base class value.
 */
package com.dianping.titansadapter.js;

import com.dianping.photo.BaseResult;
import com.dianping.photo.params.ImagePreviewParams;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.JsBridgeHandlerHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreviewImageJsHandler extends DelegatedJsHandler<ImagePreviewParams, BaseResult> {
    /**
     * Read by every PatchProxy check in this class; when isSupport accepts a method's key,
     * accessDispatch replaces that method's normal path.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PreviewImageJsHandler() {
        Object[] noArgs = new Object[0];
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "de655e7da3bf4e765ff6bcfc415f60b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de655e7da3bf4e765ff6bcfc415f60b0", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        Object[] noArgs = new Object[0];
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "9547f7d4a2cd0d9eb361511d87a9f546", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9547f7d4a2cd0d9eb361511d87a9f546", new Class[0], Void.TYPE);
        } else if (JsBridgeHandlerHolder.getHandler() != null) {
            JsBridgeHandlerHolder.getHandler().previewImage(args(), this);
        }
    }

    @Override
    public boolean isApiSupported() {
        Object[] noArgs = new Object[0];
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "b1bea43a17ce03a0f0a8f7cde39fb321", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1bea43a17ce03a0f0a8f7cde39fb321", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (JsBridgeHandlerHolder.getHandler() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int jsHandlerType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eca36b1b31ede5da7581d0e66396dbe5", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eca36b1b31ede5da7581d0e66396dbe5", new Class[0], Integer.TYPE)).intValue();
        } else if (JsBridgeHandlerHolder.getHandler() == null || !JsBridgeHandlerHolder.getHandler().isEnabled(19)) {
            return super.jsHandlerType();
        } else {
            return 1;
        }
    }
}
