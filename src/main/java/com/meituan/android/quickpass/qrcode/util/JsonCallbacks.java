/*
 * Builds the JSON reply strings returned after a method call, each tagged with the caller's
 * methodID and marked with status success and errorCode 0. Two builders embed a plain string
 * argument, and two parse their string argument as JSON and nest the result. Every builder logs
 * its output through QrLogger.logDebug, which prints only when logging is enabled. On
 * JSONException each returns an empty string, so callers must treat an empty reply as failure.
 */
package com.meituan.android.quickpass.qrcode.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String successJson(int methodID) {
        if (PatchProxy.isSupport(new Object[]{new Integer(methodID)}, null, changeQuickRedirect, true, "8bbde2fdbe21a91134e820a4274a69f2", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(methodID)}, null, changeQuickRedirect, true, "8bbde2fdbe21a91134e820a4274a69f2", new Class[]{Integer.TYPE}, String.class);
        }
        try {
            // For example, successJson(5) produces an object with methodID 5, status success and
            // errorCode 0, and nothing else.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("methodID", methodID);
            jsonObject.put("status", "success");
            jsonObject.put("errorCode", 0);
            QrLogger.logDebug("jsonCallBack" + jsonObject.toString());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // The empty string is the failure signal. The stack trace goes to standard error, not
            // through QrLogger.
            return "";
        }
    }

    public static String payCodeJson(int methodID, String payCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(methodID), payCode}, null, changeQuickRedirect, true, "fd1a1c0bc1c206a55a75ba02d4cb04e9", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(methodID), payCode}, null, changeQuickRedirect, true, "fd1a1c0bc1c206a55a75ba02d4cb04e9", new Class[]{Integer.TYPE, String.class}, String.class);
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("methodID", methodID);
            // In org.json, putting a null value removes the key, so a null payCode gives a reply
            // with no payCode field at all.
            jsonObject.put("payCode", payCode);
            jsonObject.put("status", "success");
            jsonObject.put("errorCode", 0);
            QrLogger.logDebug("jsonCallBack" + jsonObject.toString());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String bankCardJson(int methodID, String bankCardInfo) {
        if (PatchProxy.isSupport(new Object[]{new Integer(methodID), bankCardInfo}, null, changeQuickRedirect, true, "2dfd66b27af61ed450572dcd3f0fc5fe", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(methodID), bankCardInfo}, null, changeQuickRedirect, true, "2dfd66b27af61ed450572dcd3f0fc5fe", new Class[]{Integer.TYPE, String.class}, String.class);
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("methodID", methodID);
            // bankCardInfo must be the text of a JSON array. It is parsed and nested as a real
            // array rather than stored as a quoted string. Text that is not a valid array throws
            // JSONException, and the method returns an empty string.
            jsonObject.put("bankCardInfo", new JSONArray(bankCardInfo));
            jsonObject.put("errorCode", 0);
            jsonObject.put("status", "success");
            QrLogger.logDebug("jsonCallBack" + jsonObject.toString());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String bannerJson(int methodID, String bannerConfig) {
        if (PatchProxy.isSupport(new Object[]{new Integer(methodID), bannerConfig}, null, changeQuickRedirect, true, "604da91cddc472c29e974d28fd84035f", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(methodID), bannerConfig}, null, changeQuickRedirect, true, "604da91cddc472c29e974d28fd84035f", new Class[]{Integer.TYPE, String.class}, String.class);
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("methodID", methodID);
            // Works like the card builder, but bannerConfig must be the text of a JSON object. An
            // array or malformed text makes the whole reply an empty string.
            jsonObject.put("bannerConfig", new JSONObject(bannerConfig));
            jsonObject.put("errorCode", 0);
            jsonObject.put("status", "success");
            QrLogger.logDebug("jsonCallBack" + jsonObject.toString());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
