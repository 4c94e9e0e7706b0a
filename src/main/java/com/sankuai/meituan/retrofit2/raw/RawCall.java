package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

/**
 * One HTTP exchange on a transport (OkHttp, URLConnection, NV network).
 */
public interface RawCall {
    Request request();

    RawResponse execute() throws IOException;

    boolean isExecuted();

    boolean isCanceled();

    void cancel();

    /** Makes the raw call of a request. */
    interface Factory {
        RawCall get(Request request);
    }
}
