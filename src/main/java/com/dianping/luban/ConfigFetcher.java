/*
 * Loads typed configuration objects from LubanService through one lazily created shared instance.
 * Each fetch variant asks LubanService.instance().get for the same key, passing an optional
 * parameter map, and Gson maps the returned JsonObject onto the requested class. fetch adds a
 * cityid parameter when the static cityProvider is set, while fetchWithParams and fetchOrCreate
 * pass the caller's map unchanged. The variants differ in what they return when the service yields
 * no JSON, and on any exception each one prints the stack trace and returns null. Each public
 * method of ConfigFetcher first lets PatchProxy divert the call to a handler in
 * changeQuickRedirect.
 */
package com.dianping.luban;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class ConfigFetcher {
    /**
     * Static and shared by all callers; when it is null, fetch sends no parameter map at all
     * rather than an empty one.
     */
    public static ConfigFetcher.CityIdProvider cityProvider;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ConfigFetcher sFetcher;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ConfigFetcher getInstance(){
        // When PatchProxy.isSupport reports a handler installed in changeQuickRedirect for this
        // method, accessDispatch supplies the result and the local body is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "3f0c51f0f24b7b769d49387e82ab177d", 4611686018427387904L, new Class[0],
                ConfigFetcher.class)) {
            return (ConfigFetcher)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "3f0c51f0f24b7b769d49387e82ab177d", new Class[0], ConfigFetcher.class);
        } else {
            // The unsynchronized check keeps the common path lock-free, and the second check
            // inside the lock stops two threads that both saw null from creating two instances.
            if(sFetcher == null) {
                synchronized (ConfigFetcher.class) {
                    if (sFetcher == null) {
                        sFetcher = new ConfigFetcher();
                    }
                }
            }

            return sFetcher;
        }
    }

    public ConfigFetcher() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "63ef68507e39256502a91d8b702090ad", 4611686018427387904L, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "63ef68507e39256502a91d8b702090ad", new Class[0], Void.TYPE);
        }

    }

    /**
     * Returns "appconfig" for every type, so all fetch variants read the same service entry and
     * only the type argument decides the shape of the result.
     */
    private <T> String getConfigKey(Class<T> type) throws NoSuchFieldException, IllegalAccessException {
        return "appconfig";
    }

    public <T> T fetch(Class<T> type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false,
                "b7a1b3380c65b5db6d8f1c8132d834e5", 4611686018427387904L, new Class[]{Class.class},
                Object.class)) {
            return (T)PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false,
                    "b7a1b3380c65b5db6d8f1c8132d834e5", new Class[]{Class.class}, Object.class);
        } else {
            Gson gson = new Gson();
            Map<String, String> map = null;
            // Example: a provider returning "10" produces the map {cityid=10}; without a provider
            // the service receives null.
            if (cityProvider != null) {
                map = new HashMap<String, String>();
                map.put("cityid", cityProvider.getCityId());
            }
            try {
                JsonObject json = LubanService.instance().get(getConfigKey(type), map);
                // With no JSON the caller gets a fresh default instance, which needs an accessible
                // no-argument constructor; if newInstance fails, the catch below turns that into
                // null.
                return json != null ? gson.fromJson(json, type) : type.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Unlike fetchOrCreate, this returns null rather than a default instance when the service has
     * no JSON for the key.
     */
    public <T> T fetchWithParams(Map<String, String> args, Class<T> type) {

        if (PatchProxy.isSupport(new Object[]{args, type}, this, changeQuickRedirect, false,
                        "3e56c9b4947700cb5fb8e298452a84c0", 4611686018427387904L, new Class[]{Map.class, Class.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{args, type}, this, changeQuickRedirect, false,
                    "3e56c9b4947700cb5fb8e298452a84c0", new Class[]{Map.class, Class.class}, Object.class);
        } else {
            Gson gson = new Gson();
            try {
                JsonObject object = LubanService.instance().get(this.getConfigKey(type), args);
                return object != null ? (T)gson.fromJson(object, type) : null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Same lookup as fetch, but with the caller's map and no cityid; it falls back to
     * type.newInstance() when the service returns null.
     */
    public <T> T fetchOrCreate(Map<String, String> args, Class<T> type) {
        if (PatchProxy.isSupport(new Object[]{args, type}, this, changeQuickRedirect, false,
                "2c0478be235546c99b0e05ba96ee42c9", 4611686018427387904L, new Class[]{Map.class, Class.class},
                Object.class)) {
            return (T)PatchProxy.accessDispatch(new Object[]{args, type}, this, changeQuickRedirect, false,
                    "2c0478be235546c99b0e05ba96ee42c9", new Class[]{Map.class, Class.class}, Object.class);
        } else {
            Gson gson = new Gson();
            try {
                JsonObject object = LubanService.instance()
                        .get(this.getConfigKey(type), args);
                return object != null ? gson.fromJson(object, type)
                        : type.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Supplies the value that fetch sends as cityid; an implementation is installed through the
     * static cityProvider field.
     */
    public interface CityIdProvider {
        String getCityId();
    }
}
