/*
 * Reads a "key" and a "value" from the JS call's arguments and writes them through
 * WebStorageHelper using the host's context. It then reports success to the page, with the handler
 * type fixed at 1.
 */
package com.dianping.titans.js.jshandler;

import com.dianping.titans.storage.WebStorageHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StoreJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95edf81a84ab537ef0f9f6bd8e2b34a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95edf81a84ab537ef0f9f6bd8e2b34a6", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }

    @Override
    public void exec() {
        // When PatchProxy reports support for this call, accessDispatch runs in its place and the
        // storage write below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b3e7481bb636d0e37343f8fee0ef719", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b3e7481bb636d0e37343f8fee0ef719", new Class[0], Void.TYPE);
        } else {
            // optString returns an empty string for a missing field, so an absent key or value is
            // stored as empty instead of raising an error.
            String key = jsBean().argsJson.optString("key");
            String value = jsBean().argsJson.optString("value");

            WebStorageHelper.put(jsHost().getContext(), key, value);
            // Success is reported once put returns; its outcome is not checked.
            jsCallback();
        }
    }
}
