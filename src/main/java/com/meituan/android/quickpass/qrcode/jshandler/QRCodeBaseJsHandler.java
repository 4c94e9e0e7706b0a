/*
 * Gives the QR code JS handlers one shared way to report failure: callbackError packs a method id,
 * message and error code with status "fail" into a JSON object, logs it through QrLogger and
 * returns it to the page through the inherited jsCallback.
 */
package com.meituan.android.quickpass.qrcode.jshandler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.quickpass.qrcode.util.QrLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class QRCodeBaseJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QRCodeBaseJsHandler() {
        // When PatchProxy.isSupport reports a redirect for this member, accessDispatch runs in its
        // place; the same guard opens every member in these files and, where it returns, skips the
        // member's own body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2552b1d6084fad24acd2fa86c664d39d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2552b1d6084fad24acd2fa86c664d39d", new Class[0], Void.TYPE);
        }
    }

    public void callbackError(int methodId, String message, int errorCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(methodId), message, new Integer(errorCode)}, this, changeQuickRedirect, false, "1d979f23e2abeadd9029a4c04c626bd0", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(methodId), message, new Integer(errorCode)}, this, changeQuickRedirect, false, "1d979f23e2abeadd9029a4c04c626bd0", new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("methodID", methodId);
            // With org.json, a null message, as from an exception without one, leaves the errorMsg
            // key out rather than failing.
            jsonObject.put("errorMsg", message);
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("status", "fail");
        } catch (JSONException e) {
        }
        QrLogger.logError("jsCallbackPayError:" + jsonObject.toString());
        jsCallback(jsonObject);
    }
}
