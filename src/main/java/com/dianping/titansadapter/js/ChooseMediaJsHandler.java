/*
 * Extends CommonJSBPerformerJsHandler and overrides only getPerformerId, returning 1. It makes no
 * call to JsBridgeHandlerHolder itself, and its constructor defers to PatchProxy when a
 * replacement is reported.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.CommonJSBPerformerJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChooseMediaJsHandler extends CommonJSBPerformerJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChooseMediaJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a030c9442ee609c00f8c74c450bb5a3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a030c9442ee609c00f8c74c450bb5a3a", new Class[0], Void.TYPE);
            return;
        }
    }

    @Override
    public int getPerformerId() {
        // Fixed id 1, where EditMediaJsHandler uses 4.
        return 1;
    }
}
