/*
 * Reports the active network's type and subtype codes from Android's ConnectivityManager back to
 * the JS caller as "type" and "subType". The callback is always sent; a missing service, no active
 * network or any exception leaves the result as an empty object.
 */
package com.dianping.titans.js.jshandler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

public class GetNetworkTypeJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        JSONObject result = new JSONObject();
        try{
            ConnectivityManager connectivityManager = (ConnectivityManager) jsHost().getContext().getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            if (connectivityManager != null){
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null){
                    // Both values are the raw int codes from NetworkInfo, not readable names.
                    result.put("type", networkInfo.getType());
                    result.put("subType", networkInfo.getSubtype());
                }
            }
        } catch (Exception e){
        }
        jsCallback(result);
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }
}
