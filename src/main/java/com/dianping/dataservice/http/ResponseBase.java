package com.dianping.dataservice.http;

import com.dianping.http.core.Header;

import java.io.InputStream;
import java.util.List;

/**
 * What a request sends: its url, method, body and headers.
 */
public interface ResponseBase {
    String url();

    String method();

    InputStream input();

    List<Header> headers();
}
