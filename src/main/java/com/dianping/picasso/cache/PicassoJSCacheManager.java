/*
 * Fetches Picasso JavaScript bundles from a remote endpoint and merges them with the local cache
 * kept by PicassoCacheUtils, either as a single script, a list of scripts or a named group. Every
 * public fetch entry funnels into the private fetchJS, which reads cached hashcodes, builds a
 * "picasso" header describing what is held locally and sends the request through either a
 * DownloadInterface or an MApiService. Pending requests are tracked in two maps, keyed by fetch id
 * and by request object, and the transport callbacks look the holder up again by request object.
 * Success and failure are then routed through handleSuccessResponse and handleFailResponse, which
 * update the cache and notify the FetchJSCallback. One of the init methods must run first so that
 * a transport and the application context exist.
 */
package com.dianping.picasso.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.http.core.Header;
import com.dianping.http.core.message.BasicHeader;
import com.dianping.archive.DPObject;
import com.dianping.startup.AppInitializer;
import com.dianping.codelog.CodeLog;
import com.dianping.dataservice.RequestListener;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.dataservice.mapi.FormParams;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.MApiService;
import com.dianping.dataservice.mapi.MapiEnvironment;
import com.dianping.dataservice.mapi.MapiEnvironmentHolder;
import com.dianping.dataservice.mapi.MapiResponse;
import com.dianping.dataservice.mapi.MapiServiceProvider;
import com.dianping.dataservice.mapi.impl.DefaultMApiService;
import com.dianping.dataservice.mapi.impl.ResponseBytes;
import com.dianping.nvnetwork.NetworkMonitor;
import com.dianping.picasso.PicassoEnvironment;
import com.dianping.picasso.PicassoRequest;
import com.dianping.picasso.network.DownloadCallback;
import com.dianping.picasso.network.DownloadInterface;
import com.dianping.picasso.network.JSRequest;
import com.dianping.picasso.network.JSResponse;
import com.dianping.picasso.rx.PicassoObservable;
import com.dianping.picasso.rx.PicassoSubscriber;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Process-wide singleton that acts as listener for both transports, so one instance receives every
 * MApi and downloader callback it started.
 */
public class PicassoJSCacheManager implements RequestListener<MapiResponse, MapiServiceProvider>,
        DownloadCallback {

    private static final String TAG = PicassoJSCacheManager.class.getSimpleName();

    private static final String PICASSO_JS_URL = "https://mapi.example/mapi/promotion/picassojs.bin";
    private static final String PICASSO_JS_URL_REAL = "https://mapi.example/mapi/promotion/picassojs.bin";
    private static final String BETA_URL = "https://mapi-beta.example/mapi/promotion/picassojs.bin";

    /**
     * Maps each in-flight request object (JSRequest or MApiRequest) to its holder; callbacks find
     * their state through this map.
     */
    private HashMap<Object, RequestHolder> requestHolders = new HashMap<>();
    /**
     * Maps the fetch id returned to callers to the request object, so cancelFetchedRequest can
     * find what to abort.
     */
    private HashMap<String, Object> requests = new HashMap<>();
    private MApiService mMApiService;
    private DownloadInterface downloader;
    /**
     * Application context captured by init; static so that userAgent and the environment lookups
     * work before or without an instance field.
     */
    private static Context appContext;

    private static String mUnionId = "";


    /**
     * Aborts the request behind a fetch id on whichever transport matches its type, then drops
     * both bookkeeping entries; no callback is invoked. An unknown id gives a null request, and
     * both removals then simply do nothing.
     */
    public void cancelFetchedRequest(String fetchId) {
        Object request = requests.get(fetchId);
        if (request instanceof MapiResponse && mMApiService != null) {
            mMApiService.abort((MapiResponse) request, this, true);
        } else if (request instanceof JSRequest && downloader != null) {
            downloader.cancel((JSRequest) request);
        }
        requests.remove(fetchId);
        requestHolders.remove(request);
    }

    public interface FetchJSCallback {

        void onFinished(String fetchId, PicassoJSModel model);

        void onFailed(String fetchId, String error);
    }

    /**
     * Wraps one fetch in a PicassoObservable; each subscription starts a new fetch with the
     * request's URL and file names, emits the model then completes on success, or emits a
     * Throwable carrying the error text.
     */
    public static PicassoObservable<PicassoJSModel> getObserver(final PicassoRequest request) {
        return PicassoObservable.create(new PicassoObservable.OnSubscribe<PicassoJSModel>() {
            @Override
            public void call(final PicassoSubscriber<PicassoJSModel> subscriber) {

                PicassoJSCacheManager.instance().fetchJS(request.url, request.fileName, new PicassoJSCacheManager.FetchJSCallback() {
                    @Override
                    public void onFinished(String fetchId, final PicassoJSModel model) {
                        subscriber.onNext(model);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailed(String fetchId, final String error) {
                        subscriber.onError(new Throwable(error));
                    }
                });
            }
        });
    }

    /**
     * Returns the cached script for jsName synchronously as a one-entry model; on a cache miss it
     * returns null and, only when a callback is given, starts an asynchronous fetch with caching
     * disabled whose result arrives through that callback.
     */
    public PicassoJSModel fetchJSSync(String jsName, FetchJSCallback callback) {
        PicassoJSModel model = null;
        if (jsName != null) {
            String script = PicassoCacheUtils.instance().getSingleJS(jsName, null, true);

            if (TextUtils.isEmpty(script)) {
                if (callback != null) {
                    fetchJs(new String[]{jsName}, CacheType.DISABLED, callback);
                }
            } else {
                model = new PicassoJSModel();
                model.js = new HashMap<>();
                model.js.put(jsName, script);
            }
        }
        return model;
    }

    /**
     * Synchronous group lookup: a null list from the cache means a miss and triggers an async
     * fetch when a callback exists, while a non-null list, even an empty one, is returned as a
     * model keyed by file name.
     */
    public PicassoJSModel fetchGroupSync(String groupName, FetchJSCallback callback) {
        PicassoJSModel model = null;
        if (groupName != null) {
            List<PicassoCacheUtils.JSFileBean> jsListByGroup = PicassoCacheUtils.instance().getJSListByGroup(groupName);

            if (jsListByGroup == null) {
                if (callback != null) {
                    fetchJs(groupName, CacheType.DISABLED, callback);
                }
            } else {
                model = new PicassoJSModel();
                model.js = new HashMap<>();

                for (PicassoCacheUtils.JSFileBean fileBean : jsListByGroup) {
                    model.js.put(fileBean.name, PicassoCacheUtils.stringFor64(fileBean.content, fileBean.contentList));
                }
            }
        }
        return model;
    }

    /**
     * Returns the named script from a cached group; "" if the group is cached but lacks the name,
     * null if the group is not cached, and "" if either argument is null.
     */
    public String fetchSingleJSInGroupSync(String group, String jsName, FetchJSCallback callback) {
        if (group != null && jsName != null) {
            List<PicassoCacheUtils.JSFileBean> jsListByGroup = PicassoCacheUtils.instance().getJSListByGroup(group);

            if (jsListByGroup != null) {
                for (PicassoCacheUtils.JSFileBean fileBean : jsListByGroup) {
                    if (jsName.equals(fileBean.name)) {
                        return PicassoCacheUtils.stringFor64(fileBean.content, fileBean.contentList);
                    }
                }

                // A refresh of the whole group is started here even without a callback, but the
                // private fetchJS returns at once when the callback is null, so no request goes
                // out in that case.
                fetchJs(group, CacheType.DISABLED, callback);
                return "";
            }
            if (callback != null) {
                fetchJs(group, CacheType.DISABLED, callback);
            }
            return null;
        }

        return "";
    }

    /**
     * Convenience overloads that all target the default endpoint; any cache type other than
     * DISABLED turns on the force flag, so a failed request still answers from the locally cached
     * contents.
     */
    public String fetchJs(String jsname, CacheType cacheType, FetchJSCallback fetchJSCallback) {
        return fetchJS(PICASSO_JS_URL_REAL, null, jsname, cacheType, fetchJSCallback, cacheType != CacheType.DISABLED, false, "GET", null);
    }

    public String fetchJs(String groupName, CacheType cacheType, FetchJSCallback fetchJSCallback, boolean useGroupCache) {
        return fetchJS(PICASSO_JS_URL_REAL, null, groupName, cacheType, fetchJSCallback, cacheType != CacheType.DISABLED, useGroupCache, "GET", null);
    }

    public String fetchJs(String[] jsnames, CacheType cacheType, FetchJSCallback fetchJSCallback) {
        return fetchJS(PICASSO_JS_URL_REAL, jsnames, null, cacheType, fetchJSCallback, cacheType != CacheType.DISABLED, false, "GET", null);
    }

    public String fetchJs(String[] jsnames, FetchJSCallback fetchJSCallback) {
        return fetchJS(PICASSO_JS_URL_REAL, jsnames, null, CacheType.DISABLED, fetchJSCallback, false, false, "GET", null);
    }

    public String fetchJs(String[] jsnames, CacheType cacheType, FetchJSCallback fetchJSCallback, boolean useGroupCache) {
        return fetchJS(PICASSO_JS_URL_REAL, jsnames, null, cacheType, fetchJSCallback, cacheType != CacheType.DISABLED, useGroupCache, "GET", null);
    }

    /**
     * URL-based overloads never set the force flag or the group-cache shortcut, so a failure here
     * always reaches onFailed.
     */
    public String fetchJS(String url, String[] jsnames, FetchJSCallback fetchJSCallback) {
        return fetchJS(url, jsnames, CacheType.DISABLED, fetchJSCallback);
    }

    public String fetchJS(String url, String[] jsnames, CacheType cacheType, FetchJSCallback fetchJSCallback) {
        return fetchJS(url, jsnames, null, cacheType, fetchJSCallback, false, false, "GET", null);
    }

    public String fetchJS(String url, String method, String[] jsnames, CacheType cacheType, FetchJSCallback fetchJSCallback, String... params) {
        return fetchJS(url, jsnames, null, cacheType, fetchJSCallback, false, false, method, new FormParams(params));
    }

    /**
     * Core fetch: needs a non-null host and callback, otherwise returns "". groupName takes
     * priority over jsnames; with neither, it logs and returns null. Otherwise it returns a fresh
     * fetch id, even when no transport could be used.
     */
    private String fetchJS(String host, String[] jsnames, String groupName, CacheType cacheType, FetchJSCallback fetchJSCallback, boolean hasRequestCache, boolean useGroupCache, String method, InputStream content) {
        if (host != null && fetchJSCallback != null) {

            String fetchId = "";
            StringBuilder sb = new StringBuilder();
            String path = host;

            String realName;
            HashMap<String, String> contents = new HashMap<>();
            // Stays true only if every requested name or the group had cached entries; the
            // group-cache shortcut relies on it.
            boolean hasCache = true;
            if (!TextUtils.isEmpty(groupName)) {
                List<PicassoCacheUtils.JSFileBean> jsList = PicassoCacheUtils.instance().getJSListByGroup(groupName);
                if (jsList != null && jsList.size() > 0) {
                    hasCache = true;
                    for (PicassoCacheUtils.JSFileBean jsFileBean : jsList) {
                        // For a group the header lists one name:hashcode pair per cached file,
                        // joined by "|", e.g. "a:h1|b:h2" after the trailing separator is removed.
                        sb.append(jsFileBean.name).append(":").append(jsFileBean.hashcode).append("|");
                        contents.put(jsFileBean.name, PicassoCacheUtils.stringFor64(jsFileBean.content, jsFileBean.contentList));
                    }
                    // Safe because the list is non-empty here; this strips the final "|".
                    sb.deleteCharAt(sb.length() - 1);
                } else {
                    hasCache = false;
                }
                // The group name is appended as a query parameter, picking "&" or "?" depending on
                // whether the host already has a query string.
                if (path.contains("?")) {
                    path += "&group=" + groupName;
                } else {
                    path += "?group=" + groupName;
                }
                realName = groupName;
            } else if (jsnames != null && jsnames.length > 0) {
                // Per name the header records every cached hashcode, or 0 when nothing is cached.
                // Example: names {"a","b"} where a has cached hashcodes h1,h2 and b has none give
                // "a:h1,h2|b:0", hasCache false, and contents holding only a.
                for (String name : jsnames) {
                    sb.append(name).append(":");
                    List<PicassoCacheUtils.JSFileBean> jsList = PicassoCacheUtils.instance().getJSList(name);
                    if (jsList != null && jsList.size() > 0) {
                        for (PicassoCacheUtils.JSFileBean jsFileBean : jsList) {
                            sb.append(jsFileBean.hashcode).append(",");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        // Only the last bean in the list supplies the content returned for the
                        // name; earlier beans contribute only their hashcodes to the header.
                        PicassoCacheUtils.JSFileBean jsFileBean = jsList.get(jsList.size() - 1);
                        contents.put(name, PicassoCacheUtils.stringFor64(jsFileBean.content, jsFileBean.contentList));
                    } else {
                        sb.append("0");
                        hasCache = false;
                    }
                    sb.append("|");
                }
                // Guard for a names array whose loop added nothing; in practice each name appends
                // at least "name:0|".
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                // The combined name-and-hashcode string becomes part of the MApi cache key below,
                // so a change in any cached hashcode yields a different key.
                realName = sb.toString();
            } else {
                CodeLog.logWithClass(PicassoJSCacheManager.class, "参数错误 group和jsname都为null");
                return null;
            }

            fetchId = UUID.randomUUID().toString();

            // With the shortcut enabled and everything cached, the caller is answered
            // synchronously from the cache. The request is still sent afterwards so the cache gets
            // refreshed, but with a null callback its result is not delivered.
            if (useGroupCache && hasCache && contents.size() > 0) {
                PicassoJSModel picassoJSModel = new PicassoJSModel();
                picassoJSModel.js = new HashMap<>(contents);

                fetchJSCallback.onFinished(fetchId, picassoJSModel);

                fetchJSCallback = null;    //本地已经有全部的数据,不需要重新去请求
            }

            // The holder carries the callback, the force flag and the cached contents, which the
            // success path reuses for files the server sends back without content.
            RequestHolder holder = new RequestHolder();
            holder.fetchId = fetchId;
            holder.fetchJSCallback = fetchJSCallback;
            holder.force = hasRequestCache;
            // Shared by reference: the group success path removes entries from this same map while
            // consuming it.
            holder.fileNames = contents;

            HashMap<String, String> headers = new HashMap<>();
            headers.put("picasso-version", PicassoEnvironment.getPicassoEnvironment(appContext).picassoVersion);
            headers.put("appid", String.valueOf(PicassoEnvironment.getPicassoEnvironment(appContext).appID));
            headers.put("picasso", sb.toString());
            headers.put("unionid", mUnionId);

            if (downloader != null) {
                headers.put("User-Agent", userAgent());

                JSRequest request = new JSRequest();
                request.url = path;
                request.headers = headers;

                request.method = method;
                holder.request = request;
                // Both maps are filled before download is called, so a callback fired
                // synchronously by the downloader still finds its holder.
                requestHolders.put(request, holder);
                requests.put(fetchId, request);
                downloader.download(request, this);
            } else if (mMApiService != null) {
                // The MApi path passes the caller's cacheType and optional form body; the
                // downloader path ignores both.
                MApiRequest request = new MApiRequest(path, method, content, cacheType, false, null);

                List<Header> headerList = new ArrayList<>();
                for (String key : headers.keySet()) {
                    headerList.add(new BasicHeader(key, headers.get(key)));
                }
                request.setHeaders(headerList);
                request.setCacheKey(path + "_" + realName);
                holder.request = request;
                requests.put(fetchId, request);
                requestHolders.put(request, holder);
                mMApiService.exec(request, this);
            } else if (appContext != null) {
                init(appContext);
            } else {
                Log.e(TAG, "请调用init方法初始化网络通道");
                return fetchId;
            }

            return fetchId;
        }

        return "";
    }

    /**
     * Only initialize network service. Using this method as {@link #init(Context, MApiService)} with default MApiService and then this manager will work.
     *
     * @param context the context
     */
    public static void init(Context context) {
        // A null context leaves everything untouched. The default service is built only when none
        // is set, so a service from init(Context, MApiService) is kept.
        if (context != null) {
            appContext = context.getApplicationContext();
            AppInitializer.init(appContext);

            if (instance().mMApiService == null) {
                MapiEnvironment mapiEnvironment = null;
                // Any exception from the holder is treated like an absent environment, so a
                // default one is installed below.
                try {
                    mapiEnvironment = MapiEnvironmentHolder.get();
                } catch (Exception e) {
                }

                if (mapiEnvironment == null) {
                    // Default environment that sends only the computed User-Agent and has no
                    // tokens.
                    MapiEnvironmentHolder.set(new MapiEnvironment() {
                        @Override
                        public List<Header> defaultHeaders() {
                            List<Header> list = new ArrayList<>();
                            list.add(new BasicHeader("User-Agent", userAgent()));
                            return list;
                        }

                        @Override
                        public String newToken() {
                            return null;
                        }

                        @Override
                        public String token() {
                            return null;
                        }
                    });
                }

                // Network monitoring is enabled and initialised only once per process; later calls
                // skip this block.
                if (!NetworkMonitor.isEnabled()) {
                    NetworkMonitor.setEnabled(true);

                    NetworkMonitor.init(context, 1, 200001, "picasso", false, new NetworkMonitor.UnionIdProvider() {
                        @Override
                        public String unionid() {
                            return "";
                        }
                    });
                }
                instance().mMApiService = new DefaultMApiService(context);
            }
        }
    }

    /**
     * Setting the service before delegating makes the shared init skip building the default
     * service, unless the service passed in is null.
     */
    public static void init(Context context, MApiService mApiService) {
        instance().mMApiService = mApiService;
        init(context);
    }

    /**
     * Init this manager with DownloadInterface. null will be assigned to MApiService inside.
     *
     * @param context    the context
     * @param downloader downloader
     */
    public static void init(Context context, DownloadInterface downloader) {
        // Clearing the MApi service makes the downloader the only transport; the private fetchJS
        // prefers the downloader anyway when both are set.
        instance().downloader = downloader;
        instance().mMApiService = null;

        if (context != null) {
            appContext = context.getApplicationContext();
            AppInitializer.init(appContext);
        }
    }

    /**
     * Holder-class idiom: the instance is created lazily on first access to Inner, with JVM class
     * initialisation making creation happen once.
     */
    private static class Inner {
        private static PicassoJSCacheManager sInstance = new PicassoJSCacheManager();
    }

    public static PicassoJSCacheManager instance() {
        return Inner.sInstance;
    }

    public PicassoJSCacheManager() {
    }


    @Override
    public void onRequestFailed(MapiResponse request, MapiServiceProvider provider) {
        RequestHolder requestHolder = requestHolders.get(request);
        if (requestHolder != null) {
            String message;
            if (provider != null && provider.getServiceConfig() != null) {
                message = provider.getServiceConfig().toString();
            } else {
                message = "unknown";
            }
            handleFailResponse(requestHolder, message);

            requests.remove(requestHolder.fetchId);
            requestHolders.remove(request);
        }
    }

    @Override
    public void onRequestFinish(MapiResponse request, MapiServiceProvider provider) {
        RequestHolder requestHolder = requestHolders.get(request);
        if (requestHolder != null) {

            DPObject result;
            if (provider != null && provider.result() instanceof DPObject) {
                result = (DPObject) provider.result();
            } else {
                result = null;
            }

            handleSuccessResponse(requestHolder, result);

            requests.remove(requestHolder.fetchId);
            requestHolders.remove(request);
        }
    }

    @Override
    public void onFailed(JSRequest request, JSResponse response) {
        RequestHolder requestHolder = requestHolders.get(request);
        if (requestHolder != null) {
            handleFailResponse(requestHolder, response.error);
            requests.remove(requestHolder.fetchId);
            requestHolders.remove(request);
        }
    }

    @Override
    public void onFinished(JSRequest request, JSResponse response) {
        RequestHolder requestHolder = requestHolders.get(request);
        if (requestHolder != null) {
            try {
                byte[] bytes = ResponseBytes.toBytes(response.result);
                DPObject result = DPObject.fromBytes(bytes, 0, bytes.length);
                handleSuccessResponse(requestHolder, result);
            } catch (Exception e) {
                e.printStackTrace();
                handleFailResponse(requestHolder, e.getMessage());
            }
            requests.remove(requestHolder.fetchId);
            requestHolders.remove(request);
        }
    }

    @Override
    public void onCanceled(JSRequest request) {
        RequestHolder requestHolder = requestHolders.get(request);

        if (requestHolder != null) {
            requests.remove(requestHolder.fetchId);
            requestHolders.remove(request);
        }
    }

    /**
     * Nothing is reported when the callback was cleared by the group-cache shortcut or when no
     * contents map exists.
     */
    private void handleFailResponse(RequestHolder requestHolder, String error) {
        String fetchId = requestHolder.fetchId;
        FetchJSCallback fetchJSCallback = requestHolder.fetchJSCallback;
        if (fetchJSCallback != null && requestHolder.fileNames != null) {
            if (requestHolder.force) {  //force为true的情况下，即使失败也会根据本地的缓存进行渲染
                PicassoJSModel picassoJSModel = new PicassoJSModel();
                picassoJSModel.js = requestHolder.fileNames;
                fetchJSCallback.onFinished(fetchId, picassoJSModel);
            } else {
                fetchJSCallback.onFailed(fetchId, error);
            }
        }
    }

    /**
     * Builds the model from the response's data fields and its js array, writes new content to the
     * cache and then notifies the callback if one is still set. A response with no js array yields
     * an empty script map.
     */
    private void handleSuccessResponse(RequestHolder requestHolder, DPObject result) {
        if (result == null) {
            handleFailResponse(requestHolder, "response is null");
        } else {
            PicassoJSModel picassoJSModel = new PicassoJSModel();
            // The data string is assembled by PicassoCacheUtils.stringFor64 from a plain field and
            // a string-array field.
            String data = PicassoCacheUtils.stringFor64(result.getString("data"), result.getStringArray("fuck64kdatalist"));
            picassoJSModel.data = data;
            picassoJSModel.dataList = result.getStringArray("datalist");

            picassoJSModel.js = new HashMap<>();
            DPObject[] objects = result.getArray("js");
            if (objects != null) {
                HashMap<String, String> fileNames = requestHolder.fileNames;
                // Guard only; fetchJS always stores a non-null map.
                if (fileNames == null) {
                    fileNames = new HashMap<>();
                }

                // A non-empty group field selects group handling, where the whole group is stored
                // as one unit; otherwise each file is cached on its own.
                String group = result.getString("group");
                if (!TextUtils.isEmpty(group)) {
                    boolean hasContent = false;
                    ArrayList<PicassoCacheUtils.JSFileBean> files = new ArrayList<>();
                    for (DPObject object : objects) {
                        String name = object.getString("name");
                        if (!TextUtils.isEmpty(name)) {
                            String hashcode = object.getString("hashcode");
                            String[] contentList = object.getStringArray("contentList");
                            String content = PicassoCacheUtils.stringFor64(object.getString("content"), contentList);
                            if (TextUtils.isEmpty(content)) {
                                // An empty content means the server sent only the name, so the
                                // locally cached text is reused; removing it marks that name as
                                // accounted for.
                                content = fileNames.remove(name);
                            } else {
                                hasContent = true;
                            }

                            files.add(new PicassoCacheUtils.JSFileBean(name, hashcode, System.currentTimeMillis(), content, contentList));
                            picassoJSModel.js.put(name, content);
                        }
                    }
                    // The group is rewritten when the server sent new text or when some locally
                    // cached names were not in the response. For example, a local {a,b} with a
                    // response listing only a without content leaves b in fileNames, so the group
                    // is saved as just a.
                    if (hasContent || fileNames.size() != 0) {
                        PicassoCacheUtils.instance().putJsListByGroup(group, new PicassoCacheUtils.JSFileGroup(group, files));
                    }
                } else {
                    for (DPObject object : objects) {
                        String name = object.getString("name");
                        if (!TextUtils.isEmpty(name)) {
                            String hashcode = object.getString("hashcode");
                            String[] contentList = object.getStringArray("contentList");
                            String content = PicassoCacheUtils.stringFor64(object.getString("content"), contentList);

                            if (TextUtils.isEmpty(content)) {
                                // A file without content is looked up in the single-file cache by
                                // name and the returned hashcode; new content is cached under its
                                // name instead.
                                content = PicassoCacheUtils.instance().getSingleJS(name, hashcode, true);
                            } else {
                                PicassoCacheUtils.JSFileBean file = new PicassoCacheUtils.JSFileBean(name, hashcode, System.currentTimeMillis(), content, contentList);
                                PicassoCacheUtils.instance().putSingleJS(name, file);
                            }
                            picassoJSModel.js.put(name, content);
                        }
                    }
                }
            }

            if (requestHolder.fetchJSCallback != null) {
                requestHolder.fetchJSCallback.onFinished(requestHolder.fetchId, picassoJSModel);
            }
        }
    }

    /**
     * Per-request state linking a transport request back to its fetch id, callback, cached
     * contents and force flag.
     */
    private class RequestHolder {
        public Object request;
        public String fetchId;
        public HashMap<String, String> fileNames;
        public FetchJSCallback fetchJSCallback;
        public boolean force;
    }

    private static String userAgent;

    /**
     * Builds the User-Agent once and caches it in the static field; the fallback string is cached
     * too, so later calls never retry.
     */
    private static String userAgent() {
        if (userAgent == null) {
            // Format: "MApi 1.1 (<package> <versionName> picasso <model>; Android <release>)".
            StringBuilder builder = new StringBuilder("MApi 1.1 (");

            if (appContext != null) {
                builder.append(appContext.getPackageName());
            } else {
                builder.append("com.example.v1");
            }

            // A failed package lookup, or a null context at this point, lands in the catch and
            // yields the fixed fallback string.
            try {
                builder.append(" ").append(
                        appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName);
                String id = "picasso";
                if (id != null) {
                    builder.append(" ").append(id);
                } else {
                    builder.append(" null");
                }

                // The device model is filtered so that it keeps to the character set allowed by
                // escapeSource.
                builder.append(" ").append(escapeSource(Build.MODEL));
                builder.append("; Android ").append(Build.VERSION.RELEASE).append(")");
                return (userAgent = builder.toString());

            } catch (Exception e) {
                userAgent = "MApi 1.1 (com.example.v1 9.7.5 null null; Android " + Build.VERSION.RELEASE
                        + ")";
                return userAgent;
            }
        } else {
            return userAgent;
        }
    }

    /**
     * 必须是大小写字母/数字/{' ','.','_','-','/'}
     */
    private static String escapeSource(String rawSource) {
        // Letters, digits and ". _ - /" are kept, spaces become underscores and everything else is
        // dropped, e.g. "Pixel 7 (x)" becomes "Pixel_7_x".
        StringBuilder builder = new StringBuilder();
        for (char c : rawSource.toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                builder.append(c);
            } else if (c >= 'A' && c <= 'Z') {
                builder.append(c);
            } else if (c >= '0' && c <= '9') {
                builder.append(c);
            } else if (c == '.' || c == '_' || c == '-' || c == '/') {
                builder.append(c);
            } else if (c == ' ') {
                builder.append('_');
            }
        }
        return builder.toString();
    }
}
