/*
 * Tells the JS caller whether the package named by the "package" argument is installed, by
 * scanning the installed-package list for an exact name match. The answer is sent as "installed"
 * set to 1 or 0 rather than a boolean.
 */
package com.dianping.titans.js.jshandler;

import android.content.pm.PackageInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IsInstalledAppJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        // optString gives "" when the argument is absent, so packageName is never null and simply
        // matches nothing.
        String packageName = jsBean().argsJson.optString("package");

        JSONObject result = new JSONObject();
        try {
            boolean installed = false;
            List<PackageInfo> packages = jsHost().getContext().getPackageManager().getInstalledPackages(0);
            if (packages != null) {
                // Stops at the first match; a null or empty list leaves installed false, which is
                // reported as 0.
                for (int i = 0; i < packages.size(); i++) {
                    if (packageName.equals(packages.get(i).packageName)) {
                        installed = true;
                        break;
                    }
                }
            }
            result.put("installed", installed ? 1 : 0);
        } catch (JSONException e) {

        }
        jsCallback(result);
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }
}
