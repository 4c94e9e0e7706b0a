package com.dianping.dataservice.http;

import com.dianping.dataservice.Envelope;
import com.dianping.http.core.Header;

import java.util.List;

/**
 * An answer's status code, headers and result.
 */
public interface HeaderResponse extends Envelope {
    int getCode();

    List<Header> getHeaders();

    /** The decoded result, or null. */
    default Object result() {
        return getFirst();
    }
}
