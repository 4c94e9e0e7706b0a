/*
 * Request to the "update" action carrying the configured token, a device card number and a status
 * code.
 */
package com.meituan.android.quickpass.manage.lib.request;

import com.meituan.android.quickpass.manage.lib.net.config.ApiConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpdateRequest extends ApiRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UpdateRequest(String devicePan, int status) {
        if (PatchProxy.isSupport(new Object[]{devicePan, new Integer(status)}, this, changeQuickRedirect, false, "e7cd92a45207a4fb85f92697202eb4d6", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{devicePan, new Integer(status)}, this, changeQuickRedirect, false, "e7cd92a45207a4fb85f92697202eb4d6", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Parameters are filled in the constructor, so they exist once the object is built. When a
        // patch takes over the constructor, these three puts are skipped.
        getParams().put("token", ApiConfig.getInstance().getToken());
        getParams().put("devicePAN", devicePan);
        getParams().put("status", status);
    }

    @Override // com.meituan.android.quickpass.manage.lib.request.ApiRequest
    public String getAction() {
        return "update";
    }
}
