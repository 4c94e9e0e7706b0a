/*
 * Checks a "scope" argument from the JS call, then queues a bundle cache update with
 * BundleCacheManager and answers the page from the request's listener. An empty scope or a missing
 * host returns an error at once and queues nothing. Otherwise exec returns without answering, and
 * the page hears back only when the listener's onError runs, where a null throwable counts as
 * success.
 */
package com.dianping.titans.js.jshandler;

import android.text.TextUtils;

import com.dianping.titans.js.JsHost;
import com.dianping.titans.service.BundleCacheManager;
import com.dianping.titans.service.CacheRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class UpdateWebBundleJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UpdateWebBundleJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a118e57c2c85fc304b1bfb84370616d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a118e57c2c85fc304b1bfb84370616d5", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb3426bb7f6d9cec2e651d5cb6460f18", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb3426bb7f6d9cec2e651d5cb6460f18", new Class[0], Void.TYPE);
        } else {
            final JSONObject args = jsBean().argsJson;
            final String scope = args.optString("scope");
            // TextUtils.isEmpty treats both null and "" as empty, so a call without a scope stops
            // here with "ill scope".
            if (TextUtils.isEmpty(scope)) {
                jsCallbackErrorMsg("ill scope");
            } else {
                String group = args.optString("group");
                // autoRegister is false when absent and becomes the request's force-load flag.
                boolean autoRegister = args.optBoolean("autoRegister", false);

                JsHost jsHost = jsHost();
                if (jsHost == null) {
                    jsCallbackErrorMsg("no host");
                } else {
                    // The JS "scope" becomes the request key and the JS "group" becomes the
                    // request scope, so the two names cross between layers.
                    BundleCacheManager.enqueueUpdate(jsHost.getContext(), new CacheRequest.RequestBuilder()
                            .setKey(scope)
                            .setScope(group).setForceLoad(autoRegister).setListener(new CacheRequest
                                    .LoadCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onError(CacheRequest cacheRequest, Throwable t) {
                                    if (PatchProxy.isSupport(new Object[]{cacheRequest, t}, this, changeQuickRedirect, false, "b6704d05495a7af105e54e3c0bcc8650", 4611686018427387904L, new Class[]{CacheRequest.class, Throwable.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{cacheRequest, t}, this, changeQuickRedirect, false, "b6704d05495a7af105e54e3c0bcc8650", new Class[]{CacheRequest.class, Throwable.class}, Void.TYPE);
                                    } else if (t != null) {
                                        // The outer instance is named explicitly because this
                                        // anonymous listener has its own this and its own
                                        // changeQuickRedirect field.
                                        UpdateWebBundleJsHandler.this.jsCallbackErrorMsg(t.getMessage());
                                    } else {
                                        UpdateWebBundleJsHandler.this.jsCallback();
                                    }
                                }
                            }).build());
                }
            }
        }
    }
}
