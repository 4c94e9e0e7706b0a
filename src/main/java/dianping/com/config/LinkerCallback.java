/*
 * Callback that receives an auth string together with a Gson JsonObject.
 */
package dianping.com.config;

import com.google.gson.JsonObject;

public interface LinkerCallback {
    void onResult(String auth, JsonObject data);
}
