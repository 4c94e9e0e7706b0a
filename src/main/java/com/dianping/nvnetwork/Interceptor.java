package com.dianping.nvnetwork;

/**
 * Sees each request and its response, synchronously.
 */
public interface Interceptor {
    NetworkResponse intercept(Chain chain);

    interface Chain {
        NetworkRequest request();

        NetworkResponse proceed(NetworkRequest request);
    }
}
