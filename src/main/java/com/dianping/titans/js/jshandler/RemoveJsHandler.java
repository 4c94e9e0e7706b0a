/*
 * Handles a bridge call that deletes one key from the app's jsbridge_storage SharedPreferences
 * file and then answers the page with an empty callback.
 */
package com.dianping.titans.js.jshandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RemoveJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RemoveJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ada3a9ed85993e89f1860b2cdb1808a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ada3a9ed85993e89f1860b2cdb1808a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7e68227413ed3619eebf2622bebb041", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7e68227413ed3619eebf2622bebb041", new Class[0], Void.TYPE);
            return;
        }
        // A missing key argument becomes the empty string, so the remove then targets the key ""
        // instead of failing.
        String key = this.jsBean().argsJson.optString("key");
        // Mode 0 is Context.MODE_PRIVATE; commit writes synchronously, so the entry is gone before
        // jsCallback tells the page the call is done.
        this.jsHost().getContext().getSharedPreferences("jsbridge_storage", 0).edit().remove(key).commit();
        this.jsCallback();
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }
}
