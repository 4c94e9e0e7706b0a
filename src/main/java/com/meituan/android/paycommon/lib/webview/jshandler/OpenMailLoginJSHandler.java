/*
 * Passes a web page's JS bridge request to the shared MonitorUrlJsBridge and later answers the
 * page from an activity result. exec must run before onActivityResult can reply, because the reply
 * reads the bridge field that exec sets. If exec never ran, that field stays null and no callback
 * is sent. In each method, when PatchProxy.isSupport reports a replacement, the call goes through
 * accessDispatch and the method's own body is skipped.
 */
package com.meituan.android.paycommon.lib.webview.jshandler;

import android.app.Activity;
import android.content.Intent;

import com.meituan.android.paycommon.lib.webview.PayBaseJSHandler;
import com.meituan.android.paycommon.lib.webview.specialcontainer.MonitorUrlCookieHelper;
import com.meituan.android.paycommon.lib.webview.specialcontainer.MonitorUrlJsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenMailLoginJSHandler extends PayBaseJSHandler {
    private static final boolean DEBUG = false;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in exec and null before that, which is why onActivityResult checks it before
     * building a reply.
     */
    private MonitorUrlJsBridge webTransactionBorder;

    public OpenMailLoginJSHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b6e836110496b76ad897a48fcf1f910", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b6e836110496b76ad897a48fcf1f910", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.android.paycommon.lib.webview.PayBaseJSHandler
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78c72aec3fd778faf768a207d98ba2fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78c72aec3fd778faf768a207d98ba2fe", new Class[0], Void.TYPE);
            return;
        }
        this.webTransactionBorder = MonitorUrlCookieHelper.getInstance();
        // exec itself sends no jsCallback, so the only reply this class sends comes from
        // onActivityResult.
        this.webTransactionBorder.execute(jsHost(), jsBean());
    }

    @Override // com.meituan.android.paycommon.lib.webview.PayBaseJSHandler
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "5f130dbc82362226ae53d0802f2feff0", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "5f130dbc82362226ae53d0802f2feff0", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // The superclass handles every result first, including results this handler ignores.
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 402 with RESULT_OK and non-null data answers JS; any other result
        // sends nothing from here.
        if (requestCode == 402 && resultCode == Activity.RESULT_OK && data != null && this.webTransactionBorder != null) {
            // buildResult turns the returned Intent into the payload that is passed back to the
            // page.
            jsCallback(this.webTransactionBorder.buildResult(data));
        }
    }
}
