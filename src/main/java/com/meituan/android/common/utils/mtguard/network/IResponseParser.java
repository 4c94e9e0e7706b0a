/*
 * A callback pair through which BaseReporter delivers a request's failure or its response.
 */
package com.meituan.android.common.utils.mtguard.network;

import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;

public interface IResponseParser {
    boolean onError(Call call, IOException e);
    boolean onResponse(Response response);
}
