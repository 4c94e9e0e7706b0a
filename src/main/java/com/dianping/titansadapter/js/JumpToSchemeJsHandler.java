/*
 * Opens a URL handed over from web script as an Android VIEW intent, so a page can jump to any
 * activity that handles the URL. exec reads url and extra from the bridge arguments and builds the
 * intent. It reports failure through jsCallback when url is empty or the launch throws, and calls
 * jsHost().onJumpComplete() only after a launch that did not throw. Two query parameters steer the
 * launch: _knbopeninapp=1 limits the intent to the host's own package, and noresult=1 starts it
 * without asking for a result.
 */
package com.dianping.titansadapter.js;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpToSchemeJsHandler extends BaseJsHandler {
    /**
     * Request code passed to startActivityForResult, so a result coming back from a jump started
     * here can be matched to this handler's launch.
     */
    private static final int REQUEST_CODE_SCHEME_JS_HANDLER = 110;
    /**
     * Read by every PatchProxy check in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public JumpToSchemeJsHandler() {
        Object[] noArgs = new Object[0];
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "2843ce07b0c12bf6efbfd396eeda497a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2843ce07b0c12bf6efbfd396eeda497a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        Object[] noArgs = new Object[0];
        // When PatchProxy.isSupport accepts this method's key, accessDispatch runs in its place
        // and the return skips the normal jump.
        if (PatchProxy.isSupport(noArgs, this, changeQuickRedirect, false, "c1f737ea0c4b4d5d1a8c53f7e36a1843", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1f737ea0c4b4d5d1a8c53f7e36a1843", new Class[0], Void.TYPE);
            return;
        }
        String url = jsBean().argsJson.optString("url");
        String extra = jsBean().argsJson.optString("extra");
        Intent intent = new Intent("android.intent.action.VIEW");
        // A missing url ends here with errorCode -401: optString yields an empty string for an
        // absent key, so absent and empty values both land in this branch.
        if (TextUtils.isEmpty(url)) {
            JSONObject errorResult = new JSONObject();
            try {
                errorResult.put("status", "fail");
                errorResult.put("errMsg", "Url is empty");
                errorResult.put("errorCode", -401);
            } catch (JSONException e) {
            }
            jsCallback(errorResult);
            return;
        }
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        if (!TextUtils.isEmpty(extra)) {
            intent.putExtra("extra", extra);
        }
        // Query parameters are read only from hierarchical URIs, because getQueryParameter throws
        // on an opaque one such as tel:123. Such a URI therefore never gets a package limit and
        // always goes through startActivityForResult below.
        boolean isHierarchical = uri.isHierarchical();
        if (isHierarchical) {
            try {
                // Restrict the intent to the host app's own package when requested
                if ("1".equals(uri.getQueryParameter("_knbopeninapp"))) {
                    String packageName = jsHost().getPackageName();
                    if (!TextUtils.isEmpty(packageName)) {
                        intent.setPackage(packageName);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        try {
            if (isHierarchical && "1".equals(uri.getQueryParameter("noresult"))) {
                jsHost().startActivity(intent);
            } else {
                jsHost().startActivityForResult(intent, REQUEST_CODE_SCHEME_JS_HANDLER);
            }
        } catch (Exception e) {
            // A launch exception, such as ActivityNotFoundException when nothing matches the
            // intent, is reported with errorCode -500, and the early return keeps onJumpComplete
            // from running.
            JSONObject errorResult = new JSONObject();
            try {
                errorResult.put("status", "fail");
                errorResult.put("errMsg", "Cannot find matched activity");
                errorResult.put("errorCode", -500);
            } catch (JSONException ignored) {
            }
            jsCallback(errorResult);
            return;
        }
        jsHost().onJumpComplete();
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }
}
