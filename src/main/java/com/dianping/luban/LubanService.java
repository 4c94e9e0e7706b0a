/*
 * Serves module configuration as JSON through a process-wide singleton that hands storage and
 * fetching to LubanManager. The static init must run first, storing the Application, app id,
 * union-id callback, URL factory and app version; the constructor throws if it has not. The
 * constructor installs one module listener on the manager, and that listener fans each module
 * result out to the callbacks registered for that module name in changeListeners. Reads and update
 * requests are gated by a "luban" switch in ConfigStore, and typed objects come from
 * ConfigFetcher.
 */
package com.dianping.luban;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dianping.config.ConfigStore;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;
import dianping.com.core.NetConfig;
import dianping.com.config.JsonStore;
import dianping.com.config.LinkerCallback;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LubanService implements JsonStore {
    /**
     * Robust patch hook: when PatchProxy reports a patch for a method in this class, the call is
     * dispatched to that patch instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built lazily in instance(). It is volatile so that the double-checked locking there
     * publishes a fully constructed object to other threads.
     */
    private static volatile LubanService instance;
    /**
     * Set only by the first successful init; after that, every init call returns without changing
     * anything.
     */
    private static boolean inited;
    public static Application context;
    public static int appId;
    public static UnionIdCallback unionidCallback;
    /**
     * Target of notifyX; it stays null until setHandler supplies a handler.
     */
    public static Handler statHandler;
    public static String appVersion;
    public static UrlFactory urlFactory;
    private ModuleStoreExtension listener;
    private LubanManager dataManager;
    /**
     * Maps a module name to its callbacks. The lists are CopyOnWriteArrayList, so the listener can
     * iterate one while other threads add or remove callbacks.
     */
    private Map<String, List<LinkerCallback>> changeListeners;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b6d318220929e83e243f5a918270dc38", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b6d318220929e83e243f5a918270dc38", new Class[0], Void.TYPE);
        } else {
            instance = null;
            inited = false;
        }
    }

    private <T> String getModule(Class<T> clz)
            throws NoSuchFieldException, IllegalAccessException {
        return "appconfig";
    }

    public LubanService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2cc84d358940d93bb8fd2dfbb3dbc07a", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2cc84d358940d93bb8fd2dfbb3dbc07a", new Class[0], Void.TYPE);
            return;
        }
        this.changeListeners = new ConcurrentHashMap();
        // init must have stored the Application before the first instance() call, because
        // LubanManager is built from it.
        if (context == null) {
            throw new RuntimeException("please init luban first!");
        }
        this.dataManager = new LubanManager(context);
        // This is the single listener given to the manager. It forwards each module result to
        // every callback registered under that module name, in list order, and does nothing for
        // names with no callbacks.
        this.listener = new ModuleStoreExtension() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // dianping.com.config.LinkerCallback
            public void onResult(String moduleName, JsonObject jsonObject) {
                if (PatchProxy.isSupport(new Object[]{moduleName, jsonObject}, this, changeQuickRedirect, false, "960b5b20a28fbf5239a74e845aa3df36", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class, JsonObject.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{moduleName, jsonObject}, this, changeQuickRedirect, false, "960b5b20a28fbf5239a74e845aa3df36", new Class[]{String.class, JsonObject.class}, Void.TYPE);
                    return;
                }
                List<LinkerCallback> list = LubanService.this.changeListeners.get(moduleName);
                if (list != null) {
                    for (LinkerCallback linkerCallback : list) {
                        linkerCallback.onResult(moduleName, jsonObject);
                    }
                }
            }
        };
        this.dataManager.setModuleListener(this.listener);
    }

    /**
     * Supplied to init and kept in unionidCallback; init rejects null.
     */
    public interface UnionIdCallback {
        String getUnionId();
    }

    /**
     * Supplied to init and kept in urlFactory; init rejects null.
     */
    public interface UrlFactory {
        URL toUrl(String url) throws MalformedURLException;
    }

    /**
     * Convenience init whose URL factory just builds a plain java.net.URL, so a malformed string
     * throws MalformedURLException to the caller of toUrl.
     */
    public static void init(Context context, int appId, UnionIdCallback unionidCallback) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(appId), unionidCallback}, null, changeQuickRedirect, true, "900f75a17938a3136500ef525e46f6e2", RobustBitConfig.DEFAULT_VALUE, new Class[]{Context.class, Integer.TYPE, UnionIdCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(appId), unionidCallback}, null, changeQuickRedirect, true, "900f75a17938a3136500ef525e46f6e2", new Class[]{Context.class, Integer.TYPE, UnionIdCallback.class}, Void.TYPE);
        } else {
            init(context, appId, unionidCallback, new UrlFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.dianping.luban.LubanService.UrlFactory
                public URL toUrl(String url) throws MalformedURLException {
                    return PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "b13bd4ee14e71979414f8e864101e8ce", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class}, URL.class) ? (URL) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "b13bd4ee14e71979414f8e864101e8ce", new Class[]{String.class}, URL.class) : new URL(url);
                }
            });
        }
    }

    /**
     * Only the first successful call takes effect; once inited is true, later arguments are
     * ignored even if they differ. A context that is not an Application, or a null callback,
     * throws RuntimeException before inited is set, so a later call can still succeed.
     */
    public static void init(Context context, int appId, UnionIdCallback unionidCallback, UrlFactory urlFactory) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(appId), unionidCallback, urlFactory}, null, changeQuickRedirect, true, "7b7bc913d39ca33d61f18d764fd4e5b7", RobustBitConfig.DEFAULT_VALUE, new Class[]{Context.class, Integer.TYPE, UnionIdCallback.class, UrlFactory.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(appId), unionidCallback, urlFactory}, null, changeQuickRedirect, true, "7b7bc913d39ca33d61f18d764fd4e5b7", new Class[]{Context.class, Integer.TYPE, UnionIdCallback.class, UrlFactory.class}, Void.TYPE);
        } else if (!inited) {
            if (!(context instanceof Application)) {
                throw new RuntimeException("context must be application instance.");
            } else if (unionidCallback == null || urlFactory == null) {
                throw new RuntimeException("unionidCallback or urlFactory can not be null.");
            } else {
                inited = true;
                LubanService.context = (Application) context;
                LubanService.appId = appId;
                LubanService.unionidCallback = unionidCallback;
                LubanService.urlFactory = urlFactory;
                // This fallback applies when the package lookup throws. The check below also
                // applies it when versionName comes back null or empty, so either case stores
                // "1.0".
                String version = "1.0";
                try {
                    PackageManager packageManager = context.getPackageManager();
                    version = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(version)) {
                    version = "1.0";
                }
                appVersion = version;
            }
        }
    }

    /**
     * The first null check lets callers skip the class lock once the instance exists. The second
     * check, made inside the lock, stops two threads from both constructing one. Construction
     * throws until init has run, and the field then stays null, so a later call after init can
     * still succeed.
     */
    public static LubanService instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "47d1f1fc7dae69472c0eec70d95b3cf0", RobustBitConfig.DEFAULT_VALUE, new Class[0], LubanService.class)) {
            return (LubanService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "47d1f1fc7dae69472c0eec70d95b3cf0", new Class[0], LubanService.class);
        }
        if (instance == null) {
            synchronized (LubanService.class) {
                if (instance == null) {
                    instance = new LubanService();
                }
            }
        }
        return instance;
    }

    /**
     * True once init has accepted its arguments.
     */
    public static boolean isInited() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a4fd7d6df1027e486d2e3308185925b8", RobustBitConfig.DEFAULT_VALUE, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a4fd7d6df1027e486d2e3308185925b8", new Class[0], Boolean.TYPE)).booleanValue() : inited;
    }

    /**
     * Posts an empty Message to statHandler with a delay of 2000 ms. It does nothing when
     * setHandler has not supplied a handler.
     */
    public static void notifyX() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e3c60ab3915f13683f217444070baa6e", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e3c60ab3915f13683f217444070baa6e", new Class[0], Void.TYPE);
        } else if (statHandler != null) {
            statHandler.sendMessageDelayed(Message.obtain(), 2000);
        }
    }

    private static LubanService obtain() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0397e37b417e5c1fc7651f601c7a30c4", RobustBitConfig.DEFAULT_VALUE, new Class[0], LubanService.class)) {
            return (LubanService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0397e37b417e5c1fc7651f601c7a30c4", new Class[0], LubanService.class);
        }
        if (inited) {
            return instance();
        }
        if (!NetConfig.isEnabled()) {
            return null;
        }
        init(NetConfig.getContext(), NetConfig.getBuildNumber(), new UnionIdCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dianping.luban.LubanService.UnionIdCallback
            public String getUnionId() {
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c394274a6e0238381efde8e7dd93214e", RobustBitConfig.DEFAULT_VALUE, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c394274a6e0238381efde8e7dd93214e", new Class[0], String.class) : NetConfig.getAppSecret();
            }
        }, new UrlFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dianping.luban.LubanService.UrlFactory
            public URL toUrl(String url) throws MalformedURLException {
                return PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "9e20dbc0b98a975789c338cbdae6fbcd", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class}, URL.class) ? (URL) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "9e20dbc0b98a975789c338cbdae6fbcd", new Class[]{String.class}, URL.class) : NetConfig.toUrl(url);
            }
        });
        ConfigFetcher.cityProvider = new ConfigFetcher.CityIdProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dianping.luban.ConfigFetcher.CityIdProvider
            public String getCityId() {
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7188f9b1cd08442374a5b73bec61efa", RobustBitConfig.DEFAULT_VALUE, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7188f9b1cd08442374a5b73bec61efa", new Class[0], String.class) : NetConfig.getAppKey();
            }
        };
        return instance();
    }

    private void registerLinkerCallback(String key, LinkerCallback config) {
        if (PatchProxy.isSupport(new Object[]{key, config}, this, changeQuickRedirect, false, "46017edb9d7013da5c3c4cf6f2727ab5", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class, LinkerCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, config}, this, changeQuickRedirect, false, "46017edb9d7013da5c3c4cf6f2727ab5", new Class[]{String.class, LinkerCallback.class}, Void.TYPE);
        } else if (config != null && key != null) {
            List<LinkerCallback> configs;
            synchronized (this.changeListeners) {
                configs = this.changeListeners.get(key);
                if (configs == null) {
                    configs = new CopyOnWriteArrayList<>();
                    this.changeListeners.put(key, configs);
                }
            }
            if (!configs.contains(config)) {
                configs.add(config);
            }
        }
    }

    /**
     * Changes LubanManager.debugEnabled and forces every module to refresh, but only when the
     * value actually changes, so passing the current value costs nothing. It goes through
     * instance(), so init must have run first.
     */
    public static void setBetaEnv(boolean isBeta) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isBeta ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "29959e11894227b33d1fe1556f80f225", RobustBitConfig.DEFAULT_VALUE, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isBeta ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "29959e11894227b33d1fe1556f80f225", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (LubanManager.debugEnabled != isBeta) {
            LubanManager.debugEnabled = isBeta;
            instance().dataManager.forceUpdateAll();
        }
    }

    /**
     * Stores the handler that notifyX posts to; passing null turns those posts off.
     */
    public static void setHandler(Handler handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, null, changeQuickRedirect, true, "0dd8edbf9fb404ef5c03aab990bd4700", RobustBitConfig.DEFAULT_VALUE, new Class[]{Handler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler}, null, changeQuickRedirect, true, "0dd8edbf9fb404ef5c03aab990bd4700", new Class[]{Handler.class}, Void.TYPE);
        } else {
            statHandler = handler;
        }
    }

    private void unregisterLinkerCallback(String key, LinkerCallback config) {
        if (PatchProxy.isSupport(new Object[]{key, config}, this, changeQuickRedirect, false, "a4505d15d0cff43e715ca2a8dbdd83e2", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class, LinkerCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, config}, this, changeQuickRedirect, false, "a4505d15d0cff43e715ca2a8dbdd83e2", new Class[]{String.class, LinkerCallback.class}, Void.TYPE);
        } else if (config != null && key != null) {
            List<LinkerCallback> configs = this.changeListeners.get(key);
            if (configs != null) {
                configs.remove(config);
            }
        }
    }

    /**
     * For the "appconfig" module, when a city provider is set, this adds the provider's value
     * under the "cityid" key. Any other module, or a missing provider, passes null params to the
     * two-argument get.
     */
    @Override // dianping.com.config.JsonStore
    public JsonObject get(String moduleName) {
        if (PatchProxy.isSupport(new Object[]{moduleName}, this, changeQuickRedirect, false, "a9e72ad28bf28b7c40daa14c0a0139fb", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class}, JsonObject.class)) {
            return (JsonObject) PatchProxy.accessDispatch(new Object[]{moduleName}, this, changeQuickRedirect, false, "a9e72ad28bf28b7c40daa14c0a0139fb", new Class[]{String.class}, JsonObject.class);
        }
        Map<String, String> args = null;
        if (moduleName != null && moduleName.equals("appconfig") && ConfigFetcher.cityProvider != null) {
            args = new HashMap();
            args.put("cityid", ConfigFetcher.cityProvider.getCityId());
        }
        return get(moduleName, args);
    }

    /**
     * When the "luban" switch in ConfigStore is off (it defaults to on), this returns a new empty
     * JsonObject instead of asking the manager, so callers get empty data rather than null.
     */
    public JsonObject get(String moduleName, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{moduleName, params}, this, changeQuickRedirect, false, "ae14023ecdf1e6067e8682dc4ca39ef0", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class, Map.class}, JsonObject.class)) {
            return (JsonObject) PatchProxy.accessDispatch(new Object[]{moduleName, params}, this, changeQuickRedirect, false, "ae14023ecdf1e6067e8682dc4ca39ef0", new Class[]{String.class, Map.class}, JsonObject.class);
        } else if (ConfigStore.getInstance().isEnabled("luban", true)) {
            return this.dataManager.getModuleData(moduleName, params);
        } else {
            return new JsonObject();
        }
    }

    /**
     * Returns whatever list the manager's getModules produces.
     */
    public List<LubanModuleInfo> getAll() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e397cff19c7b7623f78d3295e09e7c7", RobustBitConfig.DEFAULT_VALUE, new Class[0], List.class) ? (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e397cff19c7b7623f78d3295e09e7c7", new Class[0], List.class) : this.dataManager.getModules();
    }

    /**
     * Builds a typed object through ConfigFetcher.fetch, with no extra parameters.
     */
    public <T> T getObj(Class<T> clz) {
        if (PatchProxy.isSupport(new Object[]{clz}, this, changeQuickRedirect, false, "1bbd4324a59de08dbb73d805d381dfa0", RobustBitConfig.DEFAULT_VALUE, new Class[]{Class.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{clz}, this, changeQuickRedirect, false, "1bbd4324a59de08dbb73d805d381dfa0", new Class[]{Class.class}, Object.class);
        }
        return ConfigFetcher.getInstance().fetch(clz);
    }

    /**
     * Same as getObj(Class), but the given params are passed on through
     * ConfigFetcher.fetchWithParams.
     */
    public <T> T getObj(Map<String, String> params, Class<T> clz) {
        if (PatchProxy.isSupport(new Object[]{params, clz}, this, changeQuickRedirect, false, "ed20213d2de803b9a9362a9a214d9f01", RobustBitConfig.DEFAULT_VALUE, new Class[]{Map.class, Class.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{params, clz}, this, changeQuickRedirect, false, "ed20213d2de803b9a9362a9a214d9f01", new Class[]{Map.class, Class.class}, Object.class);
        }
        return ConfigFetcher.getInstance().fetchWithParams(params, clz);
    }

    /**
     * Takes the same path as getObj(Class): it calls ConfigFetcher.fetch with the class alone.
     */
    public <T> T getObjSupportDefault(Class<T> clz) {
        if (PatchProxy.isSupport(new Object[]{clz}, this, changeQuickRedirect, false, "ced404a1c85f3c1e044ac4153a5f8300", RobustBitConfig.DEFAULT_VALUE, new Class[]{Class.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{clz}, this, changeQuickRedirect, false, "ced404a1c85f3c1e044ac4153a5f8300", new Class[]{Class.class}, Object.class);
        }
        return ConfigFetcher.getInstance().fetch(clz);
    }

    /**
     * Unlike getObj(Map, Class), this goes through ConfigFetcher.fetchOrCreate with the given
     * params.
     */
    public <T> T getObjSupportDefault(Map<String, String> params, Class<T> clz) {
        if (PatchProxy.isSupport(new Object[]{params, clz}, this, changeQuickRedirect, false, "2e28ea6890a124e84bf2b5901acdf781", RobustBitConfig.DEFAULT_VALUE, new Class[]{Map.class, Class.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{params, clz}, this, changeQuickRedirect, false, "2e28ea6890a124e84bf2b5901acdf781", new Class[]{Map.class, Class.class}, Object.class);
        }
        return ConfigFetcher.getInstance().fetchOrCreate(params, clz);
    }

    /**
     * A null name or null callback is ignored. The lock makes get-or-create of a module's list
     * atomic, so two threads registering the first callback for one name end up sharing a single
     * list instead of one overwriting the other.
     */
    public void registerChangeListener(String moduleName, ModuleStoreExtension config) {
        if (PatchProxy.isSupport(new Object[]{moduleName, config}, this, changeQuickRedirect, false, "5dff8995bc7fb446c2c82ef72001034c", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class, ModuleStoreExtension.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{moduleName, config}, this, changeQuickRedirect, false, "5dff8995bc7fb446c2c82ef72001034c", new Class[]{String.class, ModuleStoreExtension.class}, Void.TYPE);
        } else if (config != null && moduleName != null) {
            List<LinkerCallback> configs;
            synchronized (this.changeListeners) {
                configs = this.changeListeners.get(moduleName);
                if (configs == null) {
                    configs = new CopyOnWriteArrayList<>();
                    this.changeListeners.put(moduleName, configs);
                }
            }
            // The contains check skips a callback that is already registered for this module, so
            // the listener calls it only once per result.
            if (!configs.contains(config)) {
                configs.add(config);
            }
        }
    }

    /**
     * isBack is passed unchanged as the argument to the manager's onForegroundChanged.
     */
    public void setBackgroundMode(boolean isBack) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isBack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "dfe89670bb77adb3d08d38503ee34239", RobustBitConfig.DEFAULT_VALUE, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isBack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "dfe89670bb77adb3d08d38503ee34239", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.dataManager.onForegroundChanged(isBack);
        }
    }

    /**
     * Removes the callback from that module's list if it is present. A list left empty stays in
     * the map, so a later registration for the same name reuses it.
     */
    public void unregisterChangeLinsener(String moduleName, ModuleStoreExtension config) {
        if (PatchProxy.isSupport(new Object[]{moduleName, config}, this, changeQuickRedirect, false, "cc5c63c23e91ce9d751dbdb490f790f1", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class, ModuleStoreExtension.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{moduleName, config}, this, changeQuickRedirect, false, "cc5c63c23e91ce9d751dbdb490f790f1", new Class[]{String.class, ModuleStoreExtension.class}, Void.TYPE);
        } else if (config != null && moduleName != null) {
            List<LinkerCallback> configs = this.changeListeners.get(moduleName);
            if (configs != null) {
                configs.remove(config);
            }
        }
    }

    /**
     * Asks the manager to request this module with the given params. It does nothing when the
     * "luban" switch in ConfigStore is off.
     */
    public void update(String moduleName, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{moduleName, params}, this, changeQuickRedirect, false, "c8f7cf6a2097c6759287609591655441", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{moduleName, params}, this, changeQuickRedirect, false, "c8f7cf6a2097c6759287609591655441", new Class[]{String.class, Map.class}, Void.TYPE);
        } else if (ConfigStore.getInstance().isEnabled("luban", true)) {
            this.dataManager.requestModule(moduleName, params);
        }
    }
}
