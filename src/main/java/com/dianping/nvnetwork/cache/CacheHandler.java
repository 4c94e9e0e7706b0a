/*
 * Declares a network task that can prepare a request, decide whether a cached response may be
 * used, and execute requests as an rx Observable.
 */
package com.dianping.nvnetwork.cache;

import com.dianping.nvnetwork.NetworkRequest;
import com.dianping.nvnetwork.NetworkResponse;
import com.dianping.nvnetwork.task.NetworkTask;

public interface CacheHandler extends NetworkTask {

    void prepareRequest(final NetworkRequest request);

    boolean shouldUseCache(final NetworkRequest request, final NetworkResponse response);

    @Override
    rx.Observable<NetworkResponse> exec(final NetworkRequest request);
}
