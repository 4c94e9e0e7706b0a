package com.dianping.nvnetwork;

import rx.Observable;

/**
 * Sees each request; the response comes on the observable that proceed gives.
 */
public interface NetworkInterceptor {
    Observable<NetworkResponse> intercept(Chain chain);

    interface Chain {
        NetworkRequest request();

        Observable<NetworkResponse> proceed(NetworkRequest request);
    }
}
