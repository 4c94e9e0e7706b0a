/*
 * Fetches a remote configuration over HTTP, caches it and hands the result to listeners that are
 * waiting for it. loadConfig stores each listener as a weak reference in a shared map keyed by its
 * toString. It starts at most one background fetch at a time, guarded by the requesting flag, and
 * callers that arrive during a fetch only register. fetchConfig builds the URL from the app id and
 * app version, sets the headers, reads and decodes the body, saves it to ConfigCache and passes
 * the "hertz" array to notifyListeners. notifyListeners clears the flag and drains the map.
 * Failures reach listeners as null.
 */
package com.dianping.config;

import android.text.TextUtils;
import android.util.Log;

import com.dianping.config.AppInfo;
import com.dianping.config.ConfigListener;
import com.dianping.config.ConfigStore;
import com.dianping.config.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Requests the remote config over HTTP, parses the returned data and notifies registered listeners.
 */
public class ConfigLoader {
    private static String logTag = ConfigLoader.class.getSimpleName();
    /**
     * Created lazily by loadConfig, so this stays null, and getRequesting returns null, until
     * loadConfig has run with a non-null appInfo.
     */
    private static AtomicBoolean requesting;
    // Whether is in test release
    private static boolean testEnvironment = false;

    // Listeners of config requests
    private static ConcurrentHashMap<String, WeakReference<ConfigListener>> listeners = new ConcurrentHashMap<>();

    /**
     * Returns the live map, not a copy, so callers who add or remove entries change who is
     * notified.
     */
    public static ConcurrentHashMap getListeners() {
        return listeners;
    }

    /**
     * Request config directly
     *
     * @param appInfo App Info
     */
    public static void requestConfig(AppInfo appInfo) {
        // Runs on the caller's thread and never checks or sets the requesting flag, so it can
        // overlap a load started by loadConfig; appInfo must be non-null because fetchConfig
        // dereferences it.
        fetchConfig(appInfo);
    }

    /**
     * Load configurations and notify listeners
     *
     * @param appInfo       App Info
     * @param listener      Config listeners
     */
    public synchronized static void loadConfig(final AppInfo appInfo, final ConfigListener listener) {
        // Not trigger logic when there is no app info
        if (appInfo == null) {
            //notify data is empty
            if (listener != null) {
                // Only this listener gets null; it is not registered, and listeners already
                // waiting are left untouched.
                listener.onConfigReceived(null);
            }
            return;
        }

        if (requesting == null) {
            requesting = new AtomicBoolean(false);
        }

        // Can't load config repeatly
        if (requesting.get()) {
            // Two listeners with equal toString values share one key, so the later one replaces
            // the earlier. Because only a weak reference is kept, a listener held nowhere else may
            // be collected and skipped.
            if (null != listener) {
                //temp do list is for multiply call
                listeners.put(listener.toString(), new WeakReference<ConfigListener>(listener));
            }
        } else {
            // The whole method holds the class lock, which notifyListeners also takes to clear the
            // flag. A new caller therefore either joins the running request or starts a fresh one.
            if (requesting.compareAndSet(false, true)) {
                try {
                    // If creating or starting the thread throws, the catch blocks reset the flag
                    // so a later call can retry; this listener was never registered and gets no
                    // callback.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != listener) {
                                //temp do list is for multiply call
                                listeners.put(listener.toString(), new WeakReference<ConfigListener>(listener));
                            }

                            requestConfig(appInfo);
                            // The flag is cleared when listeners are notified and again after
                            // requestConfig returns, including when fetchConfig has caught a failure.
                            requesting.set(false);
                        }
                    }).start();
                } catch (Exception e1) {
                    requesting.set(false);
                    Logger.error(logTag, e1);
                } catch (AssertionError | InternalError ignored) {
                    requesting.set(false);
                    Logger.error(logTag, ignored);
                }
            }
        }
    }

    /**
     * Notify all listeners after config has been refreshed
     */
    private static void notifyListeners(String config) {
        // Any callback that throws here propagates into fetchConfig's catch blocks, which call
        // this method again with null; listeners already called are gone from the map, so they are
        // not called twice.
        if (listeners != null) {
            // Listeners registered after this point start a new request instead of joining this one.
            synchronized (ConfigLoader.class) {
                if (requesting != null) {
                    requesting.set(false);
                }
            }
            // Iteration over a ConcurrentHashMap is weakly consistent, so a listener added during
            // the loop may or may not be notified in this pass.
            for (Map.Entry<String, WeakReference<ConfigListener>> entry : listeners.entrySet()) {
                if (null == entry)
                    continue;
                WeakReference<ConfigListener> listenerRef = entry.getValue();
                // Each entry is removed before its listener is called, so each listener is called
                // at most once and must register again for the next load.
                if (null == listenerRef || !listeners.remove(entry.getKey(), listenerRef))
                    continue;
                // A listener that has been garbage collected is dropped, because its entry was
                // already removed above.
                ConfigListener listener = listenerRef.get();
                if (null == listener)
                    continue;
                listener.onConfigReceived(config);
            }
        }
    }

    public static AtomicBoolean getRequesting() {
        return requesting;
    }

    /**
     * Get result from the url.
     *
     * @param appInfo App Info
     */
    private static void fetchConfig(AppInfo appInfo) {
        // Logged at error level although it only marks the start of a request.
        Log.e(logTag, "start request config.");

        String path = getConfigUrl();
        Log.i(logTag, "URL Path : " + path);
        // The base URL already ends with "&", so for appId 7 the query continues
        // "...&appId=7&appVersion=<version>&compress=false".
        String url = path + "appId=" + appInfo.getAppId()
                + "&appVersion=" + ByteUtils.getAppVersion(ConfigStore.getInstance().getContext())
                + "&compress=false";

        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Set request headers
            Map<String, String> header = HeaderFactory.createHeaders(ConfigStore.getInstance().getContext(), appInfo);

            Set<Map.Entry<String, String>> result = header.entrySet();

            Logger.debug(logTag, "header:" + result.toString());
            for (Map.Entry<String, String> entry : result) {
                if (null == entry)
                    continue;
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }

            // Timeouts are in milliseconds: 15 seconds to read and 20 seconds to connect.
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(20000);
            connection.setRequestMethod("GET");
            in = connection.getInputStream();
            // HttpURLConnection throws from getInputStream on an error status, so 4xx and 5xx
            // replies usually go to the catch blocks and listeners get null. A non-2xx reply that
            // does not throw skips the branch below and notifies no one.
            int responseCode = connection.getResponseCode();

            // The fetch is marked done whatever the status; the catch blocks mark it as well.
            ConfigCache.getInstance().markFetched();

            if (responseCode / 100 == 2) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                int len = 0;
                byte[] buffer = new byte[1024];
                // read returns -1 only at end of stream and never 0 for a non-empty buffer, so the
                // loop ends exactly when the body is fully read.
                while ((len = in.read(buffer)) >= 0) {
                    output.write(buffer, 0, len);
                }
                byte[] compressed = output.toByteArray();
                // An empty body or empty decoded data returns without notifying, so those
                // listeners stay in the map for the next load.
                if (ByteUtils.isEmpty(compressed)) {
                    return;
                }
                byte[] data = ByteUtils.decode(compressed);

                Logger.info("LogReportSwitcher", "1 > fetch config form net");

                if (ByteUtils.isEmpty(data)) {
                    return;
                }
                // Uses the platform default charset, which is UTF-8 on Android.
                String value = new String(data);
                int responseCode1 = connection.getResponseCode();

                Logger.debug(logTag, value);

                // The status was already fetched once, so this second read returns the same code
                // and the branch matches the check above.
                if (responseCode1 / 100 == 2) {
                    Logger.debug(logTag, value);
                    if (!TextUtils.isEmpty(value)) {
                        JSONObject json = new JSONObject(value);
                        ConfigCache.getInstance().saveConfig(value);
                        // The whole JSON is cached, but listeners get only the "hertz" array as
                        // text. Invalid JSON throws before saving. A missing "hertz" makes
                        // optJSONArray return null, so toString throws and the catch below
                        // notifies null after the save.
                        notifyListeners(json.optJSONArray("hertz").toString());
                    } else {
                        notifyListeners(null);
                    }
                } else {
                    Logger.debug(logTag, "responseCode:" + responseCode1);
                    notifyListeners(null);
                }
            }
        } catch (Exception e1) {
            // Any failure, including a listener callback that throws, marks the fetch done and
            // sends null to the listeners still registered.
            ConfigCache.getInstance().markFetched();
            notifyListeners(null);
            Logger.error(logTag, e1);
        } catch (AssertionError | InternalError ex) {
            ConfigCache.getInstance().markFetched();
            notifyListeners(null);
            Logger.error(logTag, ex);
        } finally {
            // The stream is closed before disconnecting, and each step is wrapped on its own so a
            // failure in one still lets the other run.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (AssertionError disconnectError) {
                    disconnectError.printStackTrace();
                }
            }
        }
    }

    // Get Configuration URL.
    private static String getConfigUrl() {
        // Both endpoints end in the same query prefix with a trailing "&", so fetchConfig can
        // append its parameters directly.
        if (testEnvironment) {
            return "https://config-test.example/broker-service/api/config?op=all&v=3&";
        }
        return "https://config.example/broker-service/api/config?op=all&v=3&";
    }
}
