/*
 * Turns a request's url, method, body and headers into an NV network request, runs it on the io
 * scheduler and hands the outcome to deliver. deliver converts headers, decodes a successful body
 * as a DPObject, and posts to the main thread, where the listener is told only if the request is
 * still in the running map. abort takes a request out of that map, so its answer is dropped
 * whether or not the network call is cut off.
 */
package com.dianping.dataservice.mapi.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dianping.archive.DPObject;
import com.dianping.dataservice.RequestListener;
import com.dianping.dataservice.mapi.MApiService;
import com.dianping.dataservice.mapi.MapiEnvironment;
import com.dianping.dataservice.mapi.MapiEnvironmentHolder;
import com.dianping.dataservice.mapi.MapiResponse;
import com.dianping.dataservice.mapi.MapiServiceProvider;
import com.dianping.dataservice.response.StatusHeaderResponse;
import com.dianping.http.core.Header;
import com.dianping.http.core.message.BasicHeader;
import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NetworkRequest;
import com.dianping.nvnetwork.NetworkResponse;
import com.dianping.service.ServiceConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Runs MApi requests over the NV network with the environment's default headers; a 2xx answer
 * is decoded as a DPObject, anything else fails. Listeners are told on the main thread.
 */
public class DefaultMApiService implements MApiService {
    private final NVDefaultNetworkService network;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Requests whose answer is not yet handed to the listener; abort takes a request out. */
    private final Map<MapiResponse, Subscription> running = new ConcurrentHashMap<>();

    public DefaultMApiService(Context context) {
        network = new NVDefaultNetworkService.Builder(context).build();
    }

    @Override
    public void exec(final MapiResponse request, final RequestListener<MapiResponse, MapiServiceProvider> listener) {
        // A null method is sent as GET.
        NetworkRequest.RequestBuilder builder = new NetworkRequest.RequestBuilder().url(request.url())
                .method(request.method() == null ? "GET" : request.method()).input(request.input());
        MapiEnvironment environment = MapiEnvironmentHolder.get();
        List<Header> defaults = environment == null ? null : environment.defaultHeaders();
        // The environment's default headers are added first and the request's own after them.
        if (defaults != null) {
            for (Header header : defaults) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        if (request.headers() != null) {
            for (Header header : (List<Header>) request.headers()) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        // Success and error both end in deliver; the subscription is kept so that abort can cancel
        // it.
        Subscription subscription = network.exec(builder.build()).subscribeOn(Schedulers.io()).subscribe(
                response -> deliver(request, listener, response, null),
                error -> deliver(request, listener, null, error));
        running.put(request, subscription);
    }

    private void deliver(final MapiResponse request, final RequestListener<MapiResponse, MapiServiceProvider> listener,
            NetworkResponse response, Throwable error) {
        Object result = null;
        String message = error == null ? null : String.valueOf(error);
        // A code of -1 marks an outcome with no network response at all.
        int code = response == null ? -1 : response.statusCode();
        List<Header> headers = new ArrayList<>();
        if (response != null) {
            if (response.headers() != null) {
                for (Map.Entry<String, String> entry : response.headers().entrySet()) {
                    headers.add(new BasicHeader(entry.getKey(), entry.getValue()));
                }
            }
            // Only a successful response with a body is decoded; a body that is not a DPObject
            // fails with the decoder's message, and a failed response gives its error's text.
            if (response.isSuccess() && response.result() != null) {
                try {
                    result = DPObject.fromBytes(response.result(), 0, response.result().length);
                } catch (IllegalArgumentException e) {
                    message = e.getMessage();
                }
            } else if (response.error() != null) {
                message = String.valueOf(response.error());
            }
        }
        final Provider provider = new Provider(code, result, headers, new ServiceConfig(request.url(), code, message));
        // Success means a decoded result, so a successful response with no body is reported as
        // failed.
        final boolean ok = result != null;
        main.post(() -> {
            // The entry is gone when the request was aborted, so its listener hears nothing;
            // removing it here also frees the map.
            if (running.remove(request) == null) {
                return;
            }
            if (ok) {
                listener.onRequestFinish(request, provider);
            } else {
                listener.onRequestFailed(request, provider);
            }
        });
    }

    @Override
    public void abort(MapiResponse request, RequestListener<MapiResponse, MapiServiceProvider> listener, boolean mayInterrupt) {
        // The request always leaves the map, but the network call is unsubscribed only when
        // mayInterrupt is set; otherwise it runs on and its answer is dropped in deliver.
        Subscription subscription = running.remove(request);
        if (subscription != null && mayInterrupt) {
            subscription.unsubscribe();
        }
    }

    /**
     * Carries the status code, decoded result and headers, plus a ServiceConfig of the url, code
     * and error message for the listener.
     */
    private static final class Provider extends StatusHeaderResponse implements MapiServiceProvider {
        private final ServiceConfig config;

        Provider(int code, Object result, List<Header> headers, ServiceConfig config) {
            super(code, result, headers, null);
            this.config = config;
        }

        @Override
        public ServiceConfig getServiceConfig() {
            return config;
        }
    }
}
