/*
 * Requests pass through the interceptors in the order they were added, each able to replace the
 * request or answer without going on; after the last, a deferred call runs the request on
 * subscription. There a fresh cached response of a cacheable GET is returned, otherwise the
 * request goes over HttpURLConnection and a successful body is stored in a bounded, URL-keyed
 * cache. Running connections are kept by request so abort can disconnect them.
 */
package com.dianping.nvnetwork;

import android.content.Context;

import com.dianping.nvnetwork.cache.BaseCacheResponseBuilder;
import com.dianping.nvnetwork.cache.CacheConfig;
import com.dianping.nvnetwork.cache.CacheEntry;
import com.dianping.nvnetwork.cache.CacheResponseBuilder;
import com.dianping.nvnetwork.cache.CacheType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import rx.Observable;

/**
 * The NV network service: runs each request through the interceptors, then the response cache,
 * then HTTP.
 */
public class NVDefaultNetworkService implements NetworkCall {
    /**
     * Connect and read timeout in milliseconds, used when a request gives 0 or less.
     */
    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    private final Context context;
    private final boolean enabled;
    private final List<NetworkInterceptor> interceptors;
    private final CacheConfig cacheConfig = new CacheConfig();
    private final CacheResponseBuilder cacheResponseBuilder = new CacheResponseBuilder(cacheConfig);
    private final Map<String, CacheEntry> cache;
    /**
     * Lets abort find a request's connection; NetworkRequest defines no equals, so abort needs the
     * same object that was executed.
     */
    private final Map<NetworkRequest, HttpURLConnection> running = Collections.synchronizedMap(new HashMap<NetworkRequest, HttpURLConnection>());

    NVDefaultNetworkService(Builder builder) {
        this.context = builder.context;
        this.enabled = builder.enabled;
        // A copy, so interceptors added to the builder afterwards do not reach this service.
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        // Access order (the true argument) plus removeEldestEntry make this least-recently-used:
        // once a put takes it past maxEntries, 100 by default, the entry used longest ago is
        // dropped. Keys are URLs only, so requests differing only in headers share an entry.
        this.cache = Collections.synchronizedMap(new LinkedHashMap<String, CacheEntry>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, CacheEntry> eldest) {
                return size() > cacheConfig.maxEntries;
            }
        });
        // The monitor context is set only if none is set yet.
        if (NetworkMonitor.getContext() == null && context != null) {
            NetworkMonitor.init(context);
        }
    }

    @Override
    public Observable<NetworkResponse> exec(final NetworkRequest request) {
        return proceed(0, request);
    }

    /**
     * With interceptors A and B, exec calls A with a chain whose proceed calls B, whose proceed
     * reaches the deferred execute. An interceptor that never calls proceed keeps the request from
     * cache and network.
     */
    private Observable<NetworkResponse> proceed(final int index, final NetworkRequest request) {
        if (index < interceptors.size()) {
            return interceptors.get(index).intercept(new NetworkInterceptor.Chain() {
                @Override
                public NetworkRequest request() {
                    return request;
                }

                @Override
                public Observable<NetworkResponse> proceed(NetworkRequest next) {
                    return NVDefaultNetworkService.this.proceed(index + 1, next);
                }
            });
        }
        // fromCallable defers the work: nothing is sent until subscription, and it runs on the
        // subscriber's scheduler.
        return Observable.fromCallable(() -> execute(request));
    }

    @Override
    public NetworkResponse execSync(NetworkRequest request) {
        return exec(request).toBlocking().first();
    }

    @Override
    public void abort(NetworkRequest request) {
        HttpURLConnection connection = running.remove(request);
        if (connection != null) {
            connection.disconnect();
        }
    }

    private NetworkResponse execute(NetworkRequest request) {
        // A disabled service answers with status -1 and a message, touching neither cache nor
        // network.
        if (!enabled) {
            return new NetworkResponse.Builder().statusCode(-1).error("network service disabled").build();
        }
        // Only GET requests whose cache type is set and not DISABLED read or fill the cache.
        boolean cacheable = request.getCacheType() != null && request.getCacheType() != CacheType.DISABLED
                && "GET".equalsIgnoreCase(request.method());
        if (cacheable) {
            CacheEntry entry = cache.get(request.url());
            if (entry != null) {
                NetworkResponse cached = cacheResponseBuilder.buildResponse(request, entry);
                // The builder decides freshness; a response not marked as cached falls through to
                // the network.
                if (cached.isCache()) {
                    return cached;
                }
            }
        }
        NetworkResponse response = http(request);
        // Only 2xx responses with a body are stored, with the time and headers as JSON; a later
        // put for the same URL replaces the entry.
        if (cacheable && response.isSuccess() && response.result() != null) {
            cache.put(request.url(), new CacheEntry(response.result(), System.currentTimeMillis(),
                    BaseCacheResponseBuilder.toJson(response.headers())));
        }
        return response;
    }

    private NetworkResponse http(NetworkRequest request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url()).openConnection();
            running.put(request, connection);
            int timeout = request.timeout() > 0 ? request.timeout() : DEFAULT_TIMEOUT;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            // Locale.US keeps upper-casing independent of the device language, so "get" becomes
            // "GET".
            connection.setRequestMethod(request.method().toUpperCase(java.util.Locale.US));
            if (connection instanceof HttpsURLConnection) {
                if (request.sslSocketFactory() != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(request.sslSocketFactory());
                }
                if (request.hostnameVerifier() != null) {
                    ((HttpsURLConnection) connection).setHostnameVerifier(request.hostnameVerifier());
                }
            }
            for (Map.Entry<String, String> header : request.headers().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            InputStream input = request.input();
            // A body is written only for methods other than GET; a GET's input is ignored.
            if (input != null && !"GET".equalsIgnoreCase(request.method())) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    copy(input, out);
                }
            }
            int code = connection.getResponseCode();
            HashMap<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                // The null key holds the status line and is skipped; for a header sent more than
                // once, the last value wins.
                if (entry.getKey() != null && !entry.getValue().isEmpty()) {
                    headers.put(entry.getKey(), entry.getValue().get(entry.getValue().size() - 1));
                }
            }
            // From 400 on the body comes from the error stream, which may be null, leaving an
            // empty body.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    copy(in, body);
                } finally {
                    in.close();
                }
            }
            return new NetworkResponse.Builder().statusCode(code).headers(headers).body(body.toByteArray())
                    .success(code >= 200 && code < 300).timestamp(System.currentTimeMillis()).build();
        } catch (IOException | RuntimeException e) {
            return new NetworkResponse.Builder().statusCode(-1).error(e).build();
        } finally {
            // Runs on every path, so a finished or failed request does not stay in the map.
            running.remove(request);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    public static class Builder {
        private final Context context;
        private boolean enabled = true;
        private final List<NetworkInterceptor> interceptors = new ArrayList<>();

        public Builder(Context context) {
            // The application context is kept, not the one passed in; null stays null.
            this.context = context == null ? null : context.getApplicationContext();
        }

        public Builder enable(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder addInterceptor(NetworkInterceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public NVDefaultNetworkService build() {
            return new NVDefaultNetworkService(this);
        }
    }
}
