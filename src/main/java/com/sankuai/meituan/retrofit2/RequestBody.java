package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The body of a request; written once per attempt to the connection's stream.
 */
public abstract class RequestBody {
    /** The Content-Type value, or null. */
    public abstract String contentType();

    /** The byte count, or -1 when unknown. */
    public long contentLength() throws IOException {
        return -1;
    }

    public abstract void writeTo(OutputStream out) throws IOException;
}
