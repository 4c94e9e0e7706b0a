/*
 * Extends CommonJSBPerformerJsHandler and overrides only getPerformerId, returning 4. It never
 * calls JsBridgeHandlerHolder itself, and its constructor yields to PatchProxy when a replacement
 * is reported.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.CommonJSBPerformerJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EditMediaJsHandler extends CommonJSBPerformerJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EditMediaJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "408f49d439b69d20d36438c46c62cf8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "408f49d439b69d20d36438c46c62cf8d", new Class[0], Void.TYPE);
            return;
        }
    }

    @Override
    public int getPerformerId() {
        // Fixed id 4, where ChooseMediaJsHandler uses 1.
        return 4;
    }
}
