/*
 * Looks up a Gson JsonObject by its string id.
 */
package dianping.com.config;

import com.google.gson.JsonObject;

public interface JsonStore {
    JsonObject get(String id);
}
