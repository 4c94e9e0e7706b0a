package com.dianping.nvnetwork.task;

import com.dianping.nvnetwork.NetworkRequest;
import com.dianping.nvnetwork.NetworkResponse;

import rx.Observable;

/**
 * Runs a request; the response comes on the observable.
 */
public interface NetworkTask {
    Observable<NetworkResponse> exec(NetworkRequest request);
}
