/*
 * Serializes a push state code, the time from TimeProvider and caller-supplied parameters into one
 * JSON string.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;

import com.dianping.base.push.pushservice.util.TimeProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PushJsonBuilder {
    /**
     * Patch hook handed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG;

    static {
        // If PatchProxy reports a registered patch, the patch runs instead of the body and TAG
        // stays unset; the same guard opens each method.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bc50fd2ccaa09c3ad4479b14862c6439", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bc50fd2ccaa09c3ad4479b14862c6439", new Class[0], Void.TYPE);
        } else {
            TAG = PushJsonBuilder.class.getSimpleName();
        }
    }

    public PushJsonBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "077875bb85831164ddbc2a787cc96cfa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "077875bb85831164ddbc2a787cc96cfa", new Class[0], Void.TYPE);
        }
    }

    /**
     * Synchronized on the class, so concurrent callers build one record at a time; for example
     * state 3 gives {"state":3,"time":<TimeProvider value>,"params":{...}}, and a null jsonObject
     * leaves params out because org.json's put removes a key set to null.
     */
    public static synchronized String buildPushStateJson(Context context, int state, JSONObject jsonObject) {
        String result = "";
        if (PatchProxy.isSupport(new Object[]{context, new Integer(state), jsonObject}, null, changeQuickRedirect, true, "bdc54643cfc23e5b868d23034dbbf7ba", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, JSONObject.class}, String.class)) {
            result = (String) PatchProxy.accessDispatch(new Object[]{context, new Integer(state), jsonObject}, null, changeQuickRedirect, true, "bdc54643cfc23e5b868d23034dbbf7ba", new Class[]{Context.class, Integer.TYPE, JSONObject.class}, String.class);
        } else {
            try {
                JSONObject stateJson = new JSONObject();
                stateJson.put("state", state);
                stateJson.put("time", TimeProvider.getTime(context));
                stateJson.put("params", jsonObject);
                result = stateJson.toString();
            } catch (Exception e) {
                Logger.error(TAG, e.toString());
            }
        }
        return result;
    }
}
