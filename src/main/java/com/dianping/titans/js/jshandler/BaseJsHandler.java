/*
 * Base of the bridge handlers. init gives each handler a JsHost and its JsBean, and doExec checks
 * isApiSupported before running exec. The jsCallback family reports back by turning a JSONObject
 * into a script that the host runs in the page. Subclasses override the lifecycle hooks to get
 * activity and permission results.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One bridge call: the container makes a handler per call, hands it the host and the call, and
 * runs exec(); the handler answers the page through jsCallback.
 */
public abstract class BaseJsHandler {
    private JsHost jsHost;
    private JsBean jsBean;

    /**
     * Must run before doExec or any callback; until then both fields are null and every jsCallback
     * is dropped.
     */
    public void init(JsHost host, JsBean bean) {
        this.jsHost = host;
        this.jsBean = bean;
    }

    public JsHost jsHost() {
        return jsHost;
    }

    public JsBean jsBean() {
        return jsBean;
    }

    public abstract void exec();

    /**
     * Runs the call, or answers that the API is not supported here.
     */
    public void doExec() {
        if (isApiSupported()) {
            exec();
        } else {
            // Unsupported APIs answer with status "fail", errorCode -404 and a message naming the
            // called method.
            jsCallbackError(-404, "api not supported: " + jsBean.method);
        }
    }

    public boolean isApiSupported() {
        return true;
    }

    public int jsHandlerType() {
        return 0;
    }

    public String getApiVersion() {
        return "1.0.0";
    }

    public void jsCallback() {
        jsCallback(new JSONObject());
    }

    /**
     * Sends the object to the page; one without a status is a success.
     */
    public void jsCallback(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only a missing status gets "success", so objects built by jsCallbackError keep their
        // "fail", and a caller may set its own status.
        if (!json.has("status")) {
            try {
                json.put("status", "success");
            } catch (JSONException ignored) {
            }
        }
        jsCallback(json.toString());
    }

    public void jsCallback(String json) {
        if (jsHost != null && jsBean != null) {
            // The callback id is escaped into a quoted string literal; e.g. id "cb1" with
            // {"status":"success"} runs window.KNBCallback &&
            // KNBCallback("cb1",{"status":"success"}), which does nothing if the page has no
            // KNBCallback.
            jsHost.loadJs("window.KNBCallback && KNBCallback(" + JSONObject.quote(jsBean.callbackId) + "," + json + ")");
        }
    }

    public void jsCallbackErrorMsg(String message) {
        jsCallbackError(-1, message);
    }

    public void jsCallbackError(int errorCode, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", "fail");
            json.put("errorCode", errorCode);
            json.put("errorMsg", message);
        } catch (JSONException ignored) {
        }
        jsCallback(json);
    }

    public boolean isPermissionGranted(Context context, String permission) {
        // A null context counts as not granted.
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onDestroy() {
    }
}
