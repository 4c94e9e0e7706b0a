/*
 * Keeps one process-wide environment that stores offline-resource configs per URL scope in the
 * s_config SQLite table and looks them up by page and resource URL. init builds the singleton once
 * and at once starts an asynchronous fetch of the global config list, which is saved under the
 * scope GlobalConfig; register fetches one scope's list on a worker pool and saves it the same
 * way. findConfig reads the stored scopes back, keeps those the page URL starts with, and returns
 * the first config matching the resource URL, with GlobalConfig as the last resort. Per-WebView
 * OfflineService objects live in a weak map guarded by lock, and the scope groups given to
 * putScopeGroup let refreshScopes clear scopes whose cached bundle is no longer allowed.
 */
package com.dianping.titans.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.meituan.android.time.TimeSync;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KnbManager;
import com.sankuai.meituan.android.knb.KnbSwitches;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class KnbEnvironment {
    /**
     * Checked at the top of the methods here: when PatchProxy.isSupport accepts the call, it is
     * handed to PatchProxy.accessDispatch, whose result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in the static initializer from KnbManager.isEnabled; it gates every debug log in
     * this class and in its anonymous callbacks.
     */
    public static boolean DEBUG;
    /**
     * Volatile so the unsynchronized first check in init sees a fully published object;
     * getInstance returns it as is, so it stays null until an init call with a non-null context
     * succeeds.
     */
    private static volatile KnbEnvironment instance;
    /**
     * Fixed pool built in the constructor; register runs its blocking fetches on it, and
     * getExecutor hands it out to other callers.
     */
    private ExecutorService executor;
    /**
     * Monitor for webViewStates only; scopeGroups is guarded by its own monitor instead.
     */
    private Object lock;
    /**
     * Maps a scope to the bundle names it may keep; written by putScopeGroup and read only through
     * a snapshot in refreshScopes.
     */
    private Map<String, List<String>> scopeGroups;
    private Retrofit retrofit;
    /**
     * A WeakHashMap, so an entry goes away once its WebView key is only weakly reachable even if
     * removeWebView is never called; the map itself is not synchronized, hence every access goes
     * through lock.
     */
    private Map<WebView, OfflineService> webViewStates;
    private Context context;

    /**
     * Turns a config into one s_config row whose keys match getColumns; booleans are stored as 1
     * or 0 and headers as JSON text from HeaderCodec, and loadConfigs reverses each of these
     * conversions.
     */
    private ContentValues toContentValues(ServiceConfig serviceConfig) {
        if (PatchProxy.isSupport(new Object[]{serviceConfig}, this, changeQuickRedirect, false, "ebaf121b8d811a7349eae8fdb054b9f5", 4611686018427387904L, new Class[]{ServiceConfig.class}, ContentValues.class)) {
            return (ContentValues) PatchProxy.accessDispatch(new Object[]{serviceConfig}, this, changeQuickRedirect, false, "ebaf121b8d811a7349eae8fdb054b9f5", new Class[]{ServiceConfig.class}, ContentValues.class);
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("scope", serviceConfig.scope);
        contentValues.put("url", serviceConfig.urlRegular);
        contentValues.put("file", serviceConfig.file);
        contentValues.put("mime", serviceConfig.mime);
        contentValues.put("headers", HeaderCodec.toJson(serviceConfig.headers));
        contentValues.put("maxAge", Integer.valueOf(serviceConfig.maxAge));
        // exclude true is written as 1, false as 0; loadConfigs reads any nonzero value back as
        // true, and noQuery below follows the same rule.
        contentValues.put("exclude", Integer.valueOf(serviceConfig.exclude ? 1 : 0));
        contentValues.put("noQuery", Integer.valueOf(serviceConfig.noQuery ? 1 : 0));
        contentValues.put("hash", serviceConfig.hash);
        return contentValues;
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3d75c1591e1edd04cd04617027a663f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3d75c1591e1edd04cd04617027a663f6", new Class[0], Void.TYPE);
        } else {
            // Read once when the class loads; nothing in this class assigns DEBUG again
            // afterwards.
            DEBUG = KnbManager.isEnabled();
        }
    }

    /**
     * Returns the OfflineService tied to a WebView, creating and storing one on the first call;
     * the environment is initialized lazily from the WebView's context, and null comes back when
     * webView is null or init fails, with a stack trace logged only in DEBUG.
     */
    public static OfflineService getWebViewState(WebView webView) {
        if (PatchProxy.isSupport(new Object[]{webView}, null, changeQuickRedirect, true, "9aa54a32eb2fa1b8ae66ac2196f3d4be", 4611686018427387904L, new Class[]{WebView.class}, OfflineService.class)) {
            return (OfflineService) PatchProxy.accessDispatch(new Object[]{webView}, null, changeQuickRedirect, true, "9aa54a32eb2fa1b8ae66ac2196f3d4be", new Class[]{WebView.class}, OfflineService.class);
        } else if (webView == null || !init(webView.getContext())) {
            if (DEBUG) {
                Log.e("knb_sw", "state error", new Exception());
            }
            return null;
        } else {
            KnbEnvironment environment = getInstance();
            OfflineService offlineService;
            // Lookup and insert happen under one lock so two threads asking for the same WebView
            // always receive the same OfflineService.
            synchronized (environment.lock) {
                offlineService = environment.webViewStates.get(webView);
                if (offlineService == null) {
                    offlineService = new OfflineService();
                    environment.webViewStates.put(webView, offlineService);
                }
            }
            return offlineService;
        }
    }

    /**
     * Never initializes anything; callers such as removeWebView must handle the null returned
     * before init has succeeded.
     */
    public static KnbEnvironment getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2dbf16f55d201152105aa836156d48b1", 4611686018427387904L, new Class[0], KnbEnvironment.class) ? (KnbEnvironment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2dbf16f55d201152105aa836156d48b1", new Class[0], KnbEnvironment.class) : instance;
    }

    /**
     * Static accessor to the Retrofit instance, used by the Runnable in register to build its Api.
     */
    public static Retrofit retrofitOf(KnbEnvironment knbEnvironment) {
        return knbEnvironment.retrofit;
    }

    /**
     * Creates the singleton at most once using double-checked locking; a null context with no
     * instance yet returns false without creating anything. loadGlobalConfig runs inside the class
     * lock only on the creating call, so the global fetch is enqueued once per process. Once an
     * instance exists, every later call returns true, even with a null context.
     */
    public static boolean init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "511435ae5026885f61c054aca1f21702", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "511435ae5026885f61c054aca1f21702", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        if (instance == null) {
            synchronized (KnbEnvironment.class) {
                if (instance == null && context != null) {
                    instance = new KnbEnvironment(context);
                    instance.loadGlobalConfig();
                }
            }
        }
        return instance != null;
    }

    /**
     * Returns the existing instance, otherwise tries init; null only when no instance exists yet
     * and init cannot create one, for example because context is null.
     */
    public static KnbEnvironment getInstanceIfReady(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "8ccdc3a9cad3a3d672516660e64fbc06", 4611686018427387904L, new Class[]{Context.class}, KnbEnvironment.class)) {
            return (KnbEnvironment) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "8ccdc3a9cad3a3d672516660e64fbc06", new Class[]{Context.class}, KnbEnvironment.class);
        } else if (instance != null || init(context)) {
            return instance;
        } else {
            return null;
        }
    }

    /**
     * Reads the s_config rows of one scope, ordered by file descending, into a mutable LinkedList;
     * a null cursor yields the immutable empty list. That order decides which config findConfig
     * tries first.
     */
    private List<ServiceConfig> loadConfigs(String scope) {
        if (PatchProxy.isSupport(new Object[]{scope}, this, changeQuickRedirect, false, "707b7ca9061e0bc398b561980e477e04", 4611686018427387904L, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{scope}, this, changeQuickRedirect, false, "707b7ca9061e0bc398b561980e477e04", new Class[]{String.class}, List.class);
        }
        List list;
        Cursor query = CacheDatabaseHelper.getInstance().getReadableDatabase().query("s_config", getColumns(), "scope=?", new String[]{scope}, null, null, "file DESC", null);
        if (query == null) {
            list = Collections.EMPTY_LIST;
        } else {
            list = new LinkedList();
            // Indices are looked up by name, so the order of getColumns does not matter; each name
            // here is in getColumns, so none of them comes back as -1.
            int scopeIndex = query.getColumnIndex("scope");
            int urlIndex = query.getColumnIndex("url");
            int fileIndex = query.getColumnIndex("file");
            int mimeIndex = query.getColumnIndex("mime");
            int headersIndex = query.getColumnIndex("headers");
            int maxAgeIndex = query.getColumnIndex("maxAge");
            int excludeIndex = query.getColumnIndex("exclude");
            int noQueryIndex = query.getColumnIndex("noQuery");
            int hashIndex = query.getColumnIndex("hash");
            while (query.moveToNext()) {
                ServiceConfig serviceConfig = new ServiceConfig();
                serviceConfig.scope = query.getString(scopeIndex);
                serviceConfig.urlRegular = query.getString(urlIndex);
                serviceConfig.file = query.getString(fileIndex);
                serviceConfig.mime = query.getString(mimeIndex);
                // Headers are parsed back from the JSON text that toContentValues wrote.
                serviceConfig.headers = HeaderCodec.fromJson(query.getString(headersIndex), Map.class);
                serviceConfig.maxAge = query.getInt(maxAgeIndex);
                serviceConfig.exclude = query.getInt(excludeIndex) != 0;
                serviceConfig.noQuery = query.getInt(noQueryIndex) != 0;
                serviceConfig.hash = query.getString(hashIndex);
                list.add(serviceConfig);
            }
            query.close();
            if (DEBUG) {
                Log.d("knb_sw", "ssc: " + list);
            }
        }
        return list;
    }

    /**
     * For a non-null WebView with an existing environment, first persists CacheStore keys and
     * trims the bundle cache, then drops the WebView's state; this disk work runs on the caller's
     * thread. Without an instance, nothing happens.
     */
    public static void removeWebView(WebView webView) {
        if (PatchProxy.isSupport(new Object[]{webView}, null, changeQuickRedirect, true, "e1ba610405dbdeb20001e2b019500951", 4611686018427387904L, new Class[]{WebView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView}, null, changeQuickRedirect, true, "e1ba610405dbdeb20001e2b019500951", new Class[]{WebView.class}, Void.TYPE);
        } else if (webView != null) {
            KnbEnvironment environment = getInstance();
            if (environment != null) {
                CacheStore.getInstance().persistKeys();
                BundleCacheManager.trimCache(environment.getContext());
                // Same monitor as getWebViewState, so a removal cannot interleave with a lookup
                // that is creating state.
                synchronized (environment.lock) {
                    environment.webViewStates.remove(webView);
                }
            }
        }
    }

    /**
     * Replaces all rows of a scope in one transaction; a null list just deletes them. When any
     * step throws, false is returned and endTransaction in finally rolls back because
     * setTransactionSuccessful was not reached, so the old rows remain.
     */
    private boolean saveConfigs(String scope, List<ServiceConfig> list) {
        if (PatchProxy.isSupport(new Object[]{scope, list}, this, changeQuickRedirect, false, "cc87c742da4412f591353263f2af5294", 4611686018427387904L, new Class[]{String.class, List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{scope, list}, this, changeQuickRedirect, false, "cc87c742da4412f591353263f2af5294", new Class[]{String.class, List.class}, Boolean.TYPE)).booleanValue();
        }
        if (DEBUG) {
            Log.d("knb_sw", "usc: " + scope + "\n" + list);
        }
        SQLiteDatabase writableDatabase = CacheDatabaseHelper.getInstance().getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            // replace all stored configs of this scope
            writableDatabase.delete("s_config", "scope=?", new String[]{scope});
            if (list != null) {
                for (ServiceConfig serviceConfig : list) {
                    // Configs with an empty scope take the scope they are saved under; this
                    // changes the passed objects and lets loadConfigs(scope) find their rows.
                    if (TextUtils.isEmpty(serviceConfig.scope)) {
                        serviceConfig.scope = scope;
                    }
                    writableDatabase.insert("s_config", null, toContentValues(serviceConfig));
                }
            }
            writableDatabase.setTransactionSuccessful();
        } catch (Throwable throwable) {
            if (DEBUG) {
                Log.e("knb_sw", null, throwable);
            }
            return false;
        } finally {
            writableDatabase.endTransaction();
        }
        // Reached only after endTransaction has committed the successful transaction.
        return true;
    }

    /**
     * Column names for the loadConfigs query; a new array is built on each call.
     */
    private static String[] getColumns() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "eaac38034093480fb43cdddeb476e9e1", 4611686018427387904L, new Class[0], String[].class) ? (String[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "eaac38034093480fb43cdddeb476e9e1", new Class[0], String[].class) : new String[]{"scope", "url", "file", "mime", "headers", "maxAge", "exclude", "noQuery", "hash"};
    }

    /**
     * Called only from init on the creating call: starts TimeSync, enqueues the asynchronous
     * global config fetch, then trims the bundle cache right away without waiting for the
     * response.
     */
    private void loadGlobalConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af48ad195182792901baa7e4a504581b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af48ad195182792901baa7e4a504581b", new Class[0], Void.TYPE);
            return;
        }
        TimeSync.init(this.context);
        // enqueue returns at once; a later response is saved under the GlobalConfig scope through
        // registerConfigs, so the offline switch also applies to it.
        this.retrofit.create(Api.class).getServiceConfig("http://config.example/knb/sw/global").enqueue(new Callback<List<ServiceConfig>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.meituan.retrofit2.Callback
            public void onFailure(Call<List<ServiceConfig>> call, Throwable throwable) {
                // A failed fetch is only logged in DEBUG; it is not retried, and GlobalConfig rows
                // from an earlier save stay in place.
                if (PatchProxy.isSupport(new Object[]{call, throwable}, this, changeQuickRedirect, false, "af3cea3afb967b1b45555abb5b5e87d7", 4611686018427387904L, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{call, throwable}, this, changeQuickRedirect, false, "af3cea3afb967b1b45555abb5b5e87d7", new Class[]{Call.class, Throwable.class}, Void.TYPE);
                } else if (KnbEnvironment.DEBUG) {
                    Log.e("knb_sw", "swm onFailure", throwable);
                }
            }

            @Override // com.sankuai.meituan.retrofit2.Callback
            public void onResponse(Call<List<ServiceConfig>> call, Response<List<ServiceConfig>> response) {
                if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, "64c691d21e6b7744ca3820b8cdf7c4de", 4611686018427387904L, new Class[]{Call.class, Response.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, "64c691d21e6b7744ca3820b8cdf7c4de", new Class[]{Call.class, Response.class}, Void.TYPE);
                    return;
                }
                try {
                    // A null body leaves stored global configs unchanged; an exception from
                    // registerConfigs, which rethrows when KnbManager is enabled, is caught and
                    // logged here.
                    List<ServiceConfig> body = response.body();
                    if (body != null) {
                        KnbEnvironment.this.registerConfigs("GlobalConfig", body);
                    }
                } catch (Exception e) {
                    if (KnbEnvironment.DEBUG) {
                        Log.e("knb_sw", "swm global onResponse", e);
                    }
                }
            }
        });
        BundleCacheManager.trimCache(this.context);
    }

    /**
     * Reads the distinct scope values, since the first query argument is true, sorted descending
     * into a mutable LinkedList; the GlobalConfig scope is among them whenever its rows exist.
     */
    private List<String> loadScopes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12103fabc0b2fe6be37f74a6be6c74f6", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12103fabc0b2fe6be37f74a6be6c74f6", new Class[0], List.class);
        }
        List list;
        Cursor query = CacheDatabaseHelper.getInstance().getReadableDatabase().query(true, "s_config", new String[]{"scope"}, null, null, null, null, "scope DESC", null);
        if (query == null) {
            list = Collections.EMPTY_LIST;
        } else {
            list = new LinkedList();
            int columnIndex = query.getColumnIndex("scope");
            while (query.moveToNext()) {
                list.add(query.getString(columnIndex));
            }
            query.close();
            if (DEBUG) {
                Log.d("knb_sw", "ssl: " + list);
            }
        }
        return list;
    }

    /**
     * Returns the matching scope paired with its config, or null. Scopes are tried in loadScopes
     * order, then each scope's configs in loadConfigs order, and the first config whose match
     * accepts resourceUrl wins; each loadConfigs call is a fresh database query.
     */
    public Pair<String, ServiceConfig> findConfig(String resourceUrl, String pageUrl) {
        if (PatchProxy.isSupport(new Object[]{resourceUrl, pageUrl}, this, changeQuickRedirect, false, "9daf43bd8ae683bbac253273df47cb07", 4611686018427387904L, new Class[]{String.class, String.class}, Pair.class)) {
            return (Pair) PatchProxy.accessDispatch(new Object[]{resourceUrl, pageUrl}, this, changeQuickRedirect, false, "9daf43bd8ae683bbac253273df47cb07", new Class[]{String.class, String.class}, Pair.class);
        }
        List<String> loadScopes = loadScopes();
        // keep only the scopes the page url starts with
        for (int size = loadScopes.size() - 1; size >= 0; size--) {
            if (!pageUrl.startsWith(loadScopes.get(size))) {
                loadScopes.remove(size);
            }
        }
        // Only scopes that are prefixes of pageUrl get here; GlobalConfig is usually removed by
        // that filter and handled separately below.
        for (String scope : loadScopes) {
            for (ServiceConfig serviceConfig : loadConfigs(scope)) {
                if (serviceConfig.match(resourceUrl)) {
                    return Pair.create(scope, serviceConfig);
                }
            }
        }
        // fall back to the global configs
        List<ServiceConfig> loadConfigs = loadConfigs("GlobalConfig");
        for (ServiceConfig serviceConfig : loadConfigs) {
            if (serviceConfig.match(resourceUrl)) {
                return Pair.create("GlobalConfig", serviceConfig);
            }
        }
        return null;
    }

    /**
     * Fetches a scope's config list on the executor and saves it; the call blocks a pool thread,
     * and errorCallback runs on that thread, receiving 0 with succeed, 4 when the body is null, or
     * -1 with the exception message.
     */
    public void register(final String scope, final String configUrl, final OfflineService.ErrorCallback errorCallback) {
        if (PatchProxy.isSupport(new Object[]{scope, configUrl, errorCallback}, this, changeQuickRedirect, false, "25441130ea30efe1ed12dea4d85d00c4", 4611686018427387904L, new Class[]{String.class, String.class, OfflineService.ErrorCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scope, configUrl, errorCallback}, this, changeQuickRedirect, false, "25441130ea30efe1ed12dea4d85d00c4", new Class[]{String.class, String.class, OfflineService.ErrorCallback.class}, Void.TYPE);
        } else {
            this.executor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24cc98230d901336321894e8a5aba7f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24cc98230d901336321894e8a5aba7f6", new Class[0], Void.TYPE);
                        return;
                    }
                    try {
                        // execute is synchronous, which is why this runs on the pool and not on
                        // the caller's thread.
                        List list = KnbEnvironment.retrofitOf(KnbEnvironment.this).create(Api.class).getServiceConfig(configUrl).execute().body();
                        if (list == null) {
                            if (errorCallback != null) {
                                errorCallback.onError(scope, 4, "no config found");
                            }
                        } else {
                            // Code 0 is reported after registerConfigs returns, whatever value it
                            // returned.
                            KnbEnvironment.this.registerConfigs(scope, list);
                            if (errorCallback != null) {
                                errorCallback.onError(scope, 0, "succeed");
                            }
                        }
                    } catch (Exception e) {
                        if (KnbEnvironment.DEBUG) {
                            Log.e("knb_sw", "register.run, ", e);
                        }
                        if (errorCallback != null) {
                            // Any exception, whether from the network, conversion or
                            // registerConfigs, maps to -1; its message may be null.
                            errorCallback.onError(scope, -1, e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * When the offline switch is on, which is its default, and scope is non-empty, deletes the
     * scope's rows through saveConfigs(scope, null), its CacheStore entries and its bundle, then
     * returns true whatever saveConfigs returned. Any Throwable yields false, and steps already
     * finished stay done.
     */
    public boolean clearScope(String scope) {
        if (PatchProxy.isSupport(new Object[]{scope}, this, changeQuickRedirect, false, "068b7c7c6351885cf3885d9cd0b48525", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{scope}, this, changeQuickRedirect, false, "068b7c7c6351885cf3885d9cd0b48525", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            // With the switch off, nothing is touched and false is returned.
            if (!KnbSwitches.getBoolean("switch_using_offline", true)) {
                return false;
            }
            if (DEBUG) {
                Log.d("knb_sw", "ur: " + scope, new Exception());
            }
            if (TextUtils.isEmpty(scope)) {
                return false;
            }
            saveConfigs(scope, null);
            CacheStore.getInstance().deleteScope(scope);
            BundleCacheManager.clearBundle(scope);
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * Applies the same switch and empty-scope checks as clearScope and returns the result of
     * saveConfigs. Since saveConfigs catches its own errors, a Throwable here comes from the
     * switch lookup or logging; it is rethrown when KnbManager is enabled and turned into false
     * otherwise.
     */
    public boolean registerConfigs(String scope, List<ServiceConfig> list) {
        if (PatchProxy.isSupport(new Object[]{scope, list}, this, changeQuickRedirect, false, "a0949e977a9ac6dd5992c893b6b26b17", 4611686018427387904L, new Class[]{String.class, List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{scope, list}, this, changeQuickRedirect, false, "a0949e977a9ac6dd5992c893b6b26b17", new Class[]{String.class, List.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            if (!KnbSwitches.getBoolean("switch_using_offline", true)) {
                return false;
            }
            if (DEBUG) {
                Log.d("knb_sw", "rg: " + scope + " - " + list, new Exception());
            }
            if (TextUtils.isEmpty(scope)) {
                return false;
            }
            return saveConfigs(scope, list);
        } catch (Throwable throwable) {
            if (KnbManager.isEnabled()) {
                throw throwable;
            }
            return false;
        }
    }

    /**
     * Builds the weak state map, both monitors, a Retrofit using a URLConnection call factory and
     * the Gson from GsonProvider, and the worker pool; context must be non-null, which init checks
     * before calling.
     */
    public KnbEnvironment(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "60454ee49ebd1cb8938e743c97bd7f9d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "60454ee49ebd1cb8938e743c97bd7f9d", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.webViewStates = new WeakHashMap<>();
        this.lock = new Object();
        this.scopeGroups = new HashMap<>();
        // Keeping the application context instead of the passed one keeps the singleton from
        // holding an Activity or a view's context.
        this.context = context.getApplicationContext();
        this.retrofit = new Retrofit.Builder().baseUrl("http://api.example").callFactory(UrlConnectionCallFactory.create()).addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson())).build();
        // Pool size is the processor count at construction: with 8 cores, up to 8 register fetches
        // run at once and further tasks wait in the pool's unbounded queue.
        this.executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(), new ThreadFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private final AtomicInteger counter = new AtomicInteger(1);

            @Override // java.util.concurrent.ThreadFactory
            public Thread newThread(Runnable runnable) {
                if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, "9f595c041be450b9d7eda698631ff8f3", 4611686018427387904L, new Class[]{Runnable.class}, Thread.class)) {
                    return (Thread) PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, "9f595c041be450b9d7eda698631ff8f3", new Class[]{Runnable.class}, Thread.class);
                }
                // Threads are named sw #1, sw #2 and so on from a counter shared by this factory;
                // priority 5 equals Thread.NORM_PRIORITY.
                Thread thread = new Thread(runnable, "sw #" + this.counter.getAndIncrement());
                thread.setPriority(5);
                return thread;
            }
        });
    }

    public Retrofit getRetrofit() {
        return this.retrofit;
    }

    /**
     * Stores or replaces the allowed bundle names for a scope; a null or empty scope is ignored,
     * while a null list is stored as given and refreshScopes treats it as allowing no bundle.
     */
    public void putScopeGroup(String scope, List<String> list) {
        if (PatchProxy.isSupport(new Object[]{scope, list}, this, changeQuickRedirect, false, "eb4f5baaa5fc7b489514002688df24dd", 4611686018427387904L, new Class[]{String.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scope, list}, this, changeQuickRedirect, false, "eb4f5baaa5fc7b489514002688df24dd", new Class[]{String.class, List.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(scope)) {
            synchronized (this.scopeGroups) {
                this.scopeGroups.put(scope, list);
            }
        }
    }

    public Context getContext() {
        return this.context;
    }

    public ExecutorService getExecutor() {
        return this.executor;
    }

    /**
     * Clears each grouped scope whose cached bundle is not among its allowed names; scopes never
     * passed to putScopeGroup are not checked.
     */
    public void refreshScopes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09f7ef19889a4fe779add9c24b80204c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09f7ef19889a4fe779add9c24b80204c", new Class[0], Void.TYPE);
            return;
        }
        HashMap<String, List<String>> hashMap = new HashMap<>();
        // Copying under the monitor lets the slower clearScope work run without holding it, and
        // putScopeGroup calls made during the loop cannot disturb the iteration.
        synchronized (this.scopeGroups) {
            hashMap.putAll(this.scopeGroups);
        }
        // clear a scope whose cached bundle is not in its allowed list (an empty list allows none to stay)
        for (Map.Entry<String, List<String>> entry : hashMap.entrySet()) {
            String scope = entry.getKey();
            VersionedName bundleInfo = BundleCacheManager.getBundleInfo(scope);
            if (bundleInfo != null) {
                List<String> list = entry.getValue();
                // Example: group s with list v2 and a cached bundle named v1 clears s, while a
                // bundle named v2 keeps it; a scope without bundle info is skipped, and clearScope
                // still does nothing when the offline switch is off.
                if (list == null || list.isEmpty() || !list.contains(bundleInfo.name)) {
                    clearScope(scope);
                }
            }
        }
    }
}
