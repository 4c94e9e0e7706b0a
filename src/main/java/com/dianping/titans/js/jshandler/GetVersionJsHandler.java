/*
 * Returns the host app's versionName to the JS caller under "version", reading it from the
 * PackageManager and caching it for later calls.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;

import org.json.JSONObject;

public class GetVersionJsHandler extends BaseJsHandler {
    /**
     * Shared by all instances; it stays null until a lookup yields a name, so a failed lookup is
     * retried on the next call.
     */
    private static String VERSION;

    @Override
    public void exec() {

        JSONObject result = new JSONObject();
        try {
            if (VERSION == null) {
                Context context = jsHost().getContext();
                VERSION = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
            }
            result.put("version", VERSION);
        } catch (Exception e) {
        }
        jsCallback(result);

    }

    @Override
    public int jsHandlerType() {
        return 1;
    }
}
