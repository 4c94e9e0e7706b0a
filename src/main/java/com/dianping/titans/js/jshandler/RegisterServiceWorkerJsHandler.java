/*
 * Handles a bridge call that registers a service worker: it reads the script and scope arguments,
 * looks up the OfflineService for the host's WebView through KnbEnvironment, and passes both to
 * register. The page is answered only through jsCallback, either at once when no service is found
 * or later from the ErrorCallback, where code 0 means success.
 */
package com.dianping.titans.js.jshandler;

import com.dianping.titans.service.KnbEnvironment;
import com.dianping.titans.service.OfflineService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class RegisterServiceWorkerJsHandler extends BaseJsHandler {

    /**
     * Checked by PatchProxy.isSupport at the top of each method; when that check succeeds,
     * accessDispatch runs in place of the method and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RegisterServiceWorkerJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41450a0afd48465b55cd6ebb2b59e107", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41450a0afd48465b55cd6ebb2b59e107", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30ba0a37257669c25c3d27adcc9d4193", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30ba0a37257669c25c3d27adcc9d4193", new Class[0], Void.TYPE);
            return;
        }
        // optString gives an empty string, not null, for a missing argument, so register always
        // gets non-null strings.
        String script = this.jsBean().argsJson.optString("script");
        String scope = this.jsBean().argsJson.optString("scope");
        OfflineService worker = KnbEnvironment.getWebViewState(this.jsHost().getWebView());
        // With no offline service for this WebView, the page gets a fail status with errorMsg "no
        // worker" and register is never called.
        if (worker == null) {
            this.jsCallback("{\"status\":\"fail\",\"errorMsg\":\"no worker\"}");
            return;
        }
        // Scope is passed before script, the reverse of the order they are read in above.
        worker.register(scope, script, new OfflineService.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(String name, int code, String message) {
                if (PatchProxy.isSupport(new Object[]{name, new Integer(code), message}, this, changeQuickRedirect, false, "291779af0658bbb814cde2a52a5e637a", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{name, new Integer(code), message}, this, changeQuickRedirect, false, "291779af0658bbb814cde2a52a5e637a", new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
                } else if (code == 0) {
                    // Only code 0 counts as success; any other code sends fail with the quoted
                    // message, and a null message becomes the text "null". The name argument is
                    // unused.
                    RegisterServiceWorkerJsHandler.this.jsCallback("{\"status\":\"success\"}");
                } else {
                    // quote() escapes the message so it cannot break out of the JSON string
                    RegisterServiceWorkerJsHandler.this.jsCallback(new StringBuilder().append("{\"status\":\"fail\",\"errorMsg\":").append(JSONObject.quote(String.valueOf(message))).append("}").toString());
                }
            }
        });
    }
}
