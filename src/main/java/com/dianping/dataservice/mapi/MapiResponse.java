/*
 * Response view of an API call: its body stream, MapiResult and whether it came from cache.
 */
package com.dianping.dataservice.mapi;

import com.dianping.dataservice.http.ResponseBase;

import java.io.InputStream;

public interface MapiResponse<T> extends ResponseBase {
    InputStream getStream();

    MapiResult getResponse();

    boolean isCached();
}
