package com.dianping.dataservice.mapi;

import com.dianping.dataservice.RequestListener;

/**
 * Runs MApi requests; the listener is told on the main thread.
 */
public interface MApiService {
    void exec(MapiResponse request, RequestListener<MapiResponse, MapiServiceProvider> listener);

    void abort(MapiResponse request, RequestListener<MapiResponse, MapiServiceProvider> listener, boolean mayInterrupt);
}
