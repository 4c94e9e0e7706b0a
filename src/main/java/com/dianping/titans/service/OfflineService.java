/*
 * Answers resource requests for pages under a registered scope, either from an on-disk offline
 * cache or by fetching over the network and keeping successful bodies for later. A caller must set
 * the main document first: register checks a scope against it and against the https-only scheme
 * list before handing it to KnbEnvironment, and interceptRequest uses the same main document to
 * find the matching scope's config. A cache hit holds its file through a RequestGuard reference
 * count, which is released when the returned stream closes. A network fetch wraps a 2xx body in a
 * tee stream whose close callback saves the copy as a bundle file.
 */
package com.dianping.titans.service;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.time.MeituanTime;
import com.sankuai.meituan.android.knb.KnbManager;
import com.sankuai.meituan.android.knb.KnbSwitches;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OfflineService {

    /**
     * Matching uses exact, case-sensitive equals, so "http" or "HTTPS" is rejected by register
     * with error 3.
     */
    private static final String[] allowedSchemes = {"https"};

    /**
     * Volatile so a value set on one thread is seen by interceptRequest on another; while it is
     * null or empty, both register and interception do nothing useful.
     */
    private volatile String mainDoc;

    public interface ErrorCallback {

        /**
         * Codes used in this class are -1 for a missing main doc or an exception, 1 for an illegal
         * scope, 2 for an empty config url and 3 for a forbidden scheme.
         */
        void onError(String scope, int error, String msg);
    }

    public OfflineService() {

    }

    public String getMainDoc() {
        return mainDoc;
    }

    public void setMainDoc(String mainDoc) {
        this.mainDoc = mainDoc;
    }

    public void register(String url, String configUrl, ErrorCallback errCb) {
        if (TextUtils.isEmpty(mainDoc)) {
            if (errCb != null) {
                errCb.onError(url, -1, "main doc null");
            }
            return;
        }
        // the scope must be a prefix of the current main document
        if (TextUtils.isEmpty(url) || !mainDoc.startsWith(url)) {
            if (errCb != null) {
                errCb.onError(url, 1, "scope illegal");
            }
            return;
        }
        if (TextUtils.isEmpty(configUrl)) {
            if (errCb != null) {
                errCb.onError(url, 2, "configure url empty");
            }
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            boolean forbidden = true;
            for (String s : allowedSchemes) {
                if (s.equals(scheme)) {
                    forbidden = false;
                    break;
                }
            }
            if (forbidden) {
                if (errCb != null) {
                    errCb.onError(url, 3, "scheme forbidden");
                }
                return;
            }
            // A parse or registration exception is reported as -1 with the exception message,
            // which may be null.
            KnbEnvironment.getInstance().register(url, configUrl, errCb);
        } catch (Exception e) {
            if (KnbEnvironment.DEBUG) {
                Log.e("knb_sw", "register, err", e);
            }
            if (errCb != null) {
                errCb.onError(url, -1, e.getMessage());
            }
        }
    }

    /**
     * An empty url is ignored; otherwise the scope is cleared from KnbEnvironment.
     */
    public void unregister(String url) {
        if (!TextUtils.isEmpty(url)) {
            KnbEnvironment.getInstance().clearScope(url);
        }
    }

    /**
     * Returns null, so the caller loads normally, below API 21, with an empty url or main doc,
     * with the switch off, with no matching config or with an excluded config. Otherwise it
     * returns a response whose stream may still be null if both cache and network fail.
     */
    public CachedResponse interceptRequest(String url) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                    || TextUtils.isEmpty(url)
                    || TextUtils.isEmpty(mainDoc)) {
                return null;
            }
            // The switch counts as on when it has no value.
            boolean switchOpen = KnbSwitches.getBoolean("switch_using_offline", true);
            if (!switchOpen) return null;
            KnbEnvironment instance = KnbEnvironment.getInstance();
            // pair of matched scope and its service config
            android.support.v4.util.Pair<String, ServiceConfig> pair = instance.findConfig(url, mainDoc);
            if (pair == null) {
                if (KnbEnvironment.DEBUG) {
                    Log.d("knb_sw", "gor url: " + url + " no matched config");
                }
                return null;
            }
            if (KnbEnvironment.DEBUG) {
                Log.d("knb_sw", "gor url: " + url + " scope: "
                        + pair.first + " config: " + pair.second);
            }
            ServiceConfig config = pair.second;
            if (config.isExclude()) return null;
            CacheStore cacheStore = CacheStore.getInstance();
            String scope = pair.first;
            cacheStore.touchKey(scope);

            CachedResponse cacheResponse = new CachedResponse();
            cacheResponse.encoding = "UTF-8";
            // The etag field carries a status text: "Cache OK" here, replaced by the HTTP message
            // on the network path.
            cacheResponse.etag = "Cache OK";
            String mime = config.getMime();
            // A mime type from the config wins; only when it is empty is one guessed from the url.
            cacheResponse.mimeType = TextUtils.isEmpty(mime) ? HeaderCodec.guessMimeType(url) : mime;
            cacheResponse.reason = scope;

            if (!tryOfflineCache(url, config, cacheResponse)) {
                fetchFromNetwork(url, config, cacheResponse);
            }
            return cacheResponse;
        } catch (Throwable e) {
            if (KnbManager.isEnabled()) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * Returns true only when cache info exists, the config accepts it, the file exists and the
     * reference count is acquired. A missing file or a refused acquisition deletes the entry, but
     * info the config rejects is left in place.
     */
    private boolean tryOfflineCache(String url, ServiceConfig config, CachedResponse cr) {
        boolean ok = false;
        String cacheKey = CacheStorage.getCacheKey(url, config.isNoQuery());
        final String scope = config.scope;
        CacheStore cacheStore = CacheStore.getInstance();
        CacheInfo cacheInfo = cacheStore.queryInfo(scope, cacheKey);
        if (cacheInfo != null && config.isValid(cacheInfo)) {
            boolean acquired = false;
            try {
                File bundleZipFile = new File(CacheStorage.getScopeDir(scope), cacheKey);

                if (bundleZipFile.exists()
                        && RequestGuard.updateRefCount(cacheKey, true)) {
                    acquired = true;
                    cacheInfo.hitCount++;
                    cacheStore.saveInfo(cacheInfo);
                    Map<String, String> map = new HashMap<>();
                    // Cached headers go in first, then config headers overwrite the same
                    // lowercased keys. Example: cached "Content-Type" and config "content-type"
                    // both land on "content-type", and the config value wins. Default headers are
                    // used only when both are empty.
                    copyHeaders(cacheInfo.headers, map);
                    copyHeaders(config.getHeaders(), map);
                    if (map.isEmpty()) {
                        Map<String, String> genHeaders = HeaderCodec.defaultHeaders(url);
                        copyHeaders(genHeaders, map);
                    }
                    // Added last, so every offline hit carries this marker.
                    map.put("x-titansx-link", "offline");
                    cr.headers = map;

                    cr.stream = new CacheFileInputStream(bundleZipFile);
                    cr.statusCode = 200;
                    // For cached files, expiry holds the file length in bytes.
                    cr.expiry = bundleZipFile.length();
                    ok = true;
                } else {
                    cacheStore.deleteEntry(scope, cacheKey);
                }
            } catch (Throwable e) {
                if (KnbEnvironment.DEBUG) {
                    Log.e("knb_sw", null, e);
                }
                cr.stream = null;
                // Released only when acquired here, because no stream took ownership of the count.
                if (acquired) {
                    RequestGuard.updateRefCount(cacheKey, false);
                }
            }
        }
        return ok;
    }

    /**
     * Ties the release of the reference count to close. The file name is the cache key, so the
     * release matches the key acquired in tryOfflineCache.
     */
    private static class CacheFileInputStream extends FileInputStream {
        public File file;
        public AtomicBoolean closed;

        public CacheFileInputStream(File file) throws FileNotFoundException {
            super(file);
            closed = new AtomicBoolean(false);
            this.file = file;
        }

        @Override
        public void close() throws IOException {
            // The stream closes first; compareAndSet lets repeated or concurrent close calls
            // decrement the count just once.
            super.close();
            // release the file reference only once
            if (closed.compareAndSet(false, true)) {
                RequestGuard.updateRefCount(file.getName(), false);
            }
        }
    }

    /**
     * Keys are lowercased so that later sources overwrite case variants of earlier ones; a null or
     * empty source changes nothing.
     */
    private void copyHeaders(Map<String, String> source, Map<String, String> target) {
        if (source != null && !source.isEmpty() && target != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                target.put(entry.getKey().toLowerCase(), entry.getValue());
            }
        }
    }

    /**
     * Runs the request synchronously on the calling thread. nowMillis stays -1 when there is no
     * body, and cr.stream stays unset if the call fails.
     */
    private void fetchFromNetwork(String url, ServiceConfig config, CachedResponse cr) {
        Map<String, String> headers = new HashMap<>();
        long nowMillis = -1;
        InputStream stream = null;
        KnbEnvironment instance = KnbEnvironment.getInstance();
        try {
            Response<ResponseBody> responseCall = instance.getRetrofit().create(Api.class).load(url).execute();
            cr.statusCode = responseCall.code();
            String msg = responseCall.message();
            cr.etag = msg == null ? "unknown" : msg;
            ResponseBody body = responseCall.body();
            if (body != null) {
                nowMillis = MeituanTime.currentTimeMillis();
                List<Header> list = responseCall.headers();
                if (list != null) {
                    for (Header header : list) {
                        // Names keep their original case, and a repeated header name keeps only
                        // its last value.
                        headers.put(header.getName(), header.getValue());
                    }
                }
                cr.headers = headers;
                stream = body.source();
                cr.expiry = body.contentLength();
            }
        } catch (Throwable ignored) {
            if (KnbEnvironment.DEBUG) {
                Log.e("knb_sw", "retrofitDownload", ignored);
            }
            stream = null;
        }

        if (stream != null) {
            // Only 2xx bodies are teed for caching; any other status is passed through as is.
            if (cr.statusCode >= 200 && cr.statusCode < 300) {
                final String scope = config.scope;
                final boolean noQuery = config.noQuery;
                final long stamp = nowMillis;
                // successful responses are stored to the offline cache once fully read
                cr.stream = new TeeInputStream(stream, null,
                        new TeeInputStream.CloseListener() {
                            // Built when the listener is created, so it captures the response
                            // headers and the time the body arrived.
                            public CacheInfo info = new CacheInfo.InfoBuilder().
                                    setScope(scope).
                                    setKey(url, noQuery).
                                    addHeaders(headers).
                                    setStamp(stamp).build();

                            @Override
                            public void onClosed(boolean success, ByteArrayOutputStream stream) {
                                // Saved only when the tee reports success; the whole body is held
                                // in memory as a byte array before saving.
                                if (success) {
                                    info.hitCount++;
                                    InputStream bundleInfoIs = new ByteArrayInputStream(stream.toByteArray());
                                    BundleCacheManager.saveBundleFile(bundleInfoIs, info);
                                }
                            }
                        });
            } else {
                cr.stream = stream;
            }
        }
    }

}
