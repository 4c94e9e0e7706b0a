package com.dianping.dataservice;

/**
 * Told how a request ended, with what answered it.
 */
public interface RequestListener<R, P> {
    void onRequestFinish(R request, P response);

    void onRequestFailed(R request, P response);
}
