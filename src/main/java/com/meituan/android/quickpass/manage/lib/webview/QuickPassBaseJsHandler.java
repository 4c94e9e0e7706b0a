/*
 * Base for JS bridge handlers on pay pages. exec saves the host activity in a static weak
 * reference for later static lookup. The callback helpers wrap results or errors in JSON with a
 * shifted method id and pass them back to the page.
 */
package com.meituan.android.quickpass.manage.lib.webview;

import android.app.Activity;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.quickpass.manage.lib.hce.HceLogger;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base JS handler for QuickPass pages.
 */
public abstract class QuickPassBaseJsHandler extends BaseJsHandler {

    /**
     * The field is static, so the activity from the latest exec is shared by all handlers; the
     * weak reference does not keep the activity alive.
     */
    private static WeakReference<Activity> activityWeakReference;

    public QuickPassBaseJsHandler() {
        super();
    }

    public static Activity getActivity() {
        // Returns null once the activity has been collected, and depends on exec having run first.
        return activityWeakReference.get();
    }

    @Override
    public void exec() {
        activityWeakReference = new WeakReference<>(jsHost().getActivity());
    }

    public void jsCallBackPay(int methodId, String data) {
        JSONObject args = new JSONObject();
        try {
            // Ids are shifted by 60 on the way back; for example, methodId 3 is reported as 63.
            args.put("methodId", methodId + 60);
            args.put("data", data);
            args.put("errorCode", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HceLogger.logError("jsCallback:" + args.toString());

        jsCallback(args);
    }

    public void jsCallbackPayError(int methodId) {
        // Defaults are an empty message, an empty key and error code -1.
        jsCallbackPayError(methodId, "", -1, "");
    }

    public void jsCallbackPayError(int methodId, String errorMsg, int errorCode, String errorKey) {
        JSONObject args = new JSONObject();
        try {
            args.put("methodId", methodId + 60);
            args.put("errorMsg", errorMsg);
            args.put("errorCode", errorCode);
            args.put("errorKey", errorKey);
            args.put("status", "fail");
        } catch (JSONException e) {
        }
        HceLogger.logError("jsCallbackPayError:" + args.toString());

        jsCallback(args);
    }

}
