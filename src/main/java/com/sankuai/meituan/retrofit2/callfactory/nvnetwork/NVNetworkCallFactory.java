package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NetworkRequest;
import com.dianping.nvnetwork.NetworkResponse;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Raw calls over the NV network service.
 */
public final class NVNetworkCallFactory implements RawCall.Factory {
    private final NVDefaultNetworkService service;

    private NVNetworkCallFactory(NVDefaultNetworkService service) {
        this.service = service;
    }

    public static NVNetworkCallFactory create(NVDefaultNetworkService service) {
        if (service == null) {
            throw new NullPointerException("service == null");
        }
        return new NVNetworkCallFactory(service);
    }

    @Override
    public RawCall get(final Request request) {
        return new RawCall() {
            private volatile boolean executed;
            private volatile boolean canceled;
            private volatile NetworkRequest current;

            @Override
            public Request request() {
                return request;
            }

            @Override
            public RawResponse execute() throws IOException {
                executed = true;
                NetworkRequest.RequestBuilder builder = new NetworkRequest.RequestBuilder().url(request.url()).method(request.method());
                for (Header header : request.headers()) {
                    builder.addHeader(header.getName(), header.getValue());
                }
                if (request.body() != null) {
                    if (request.body().contentType() != null && request.header("Content-Type") == null) {
                        builder.addHeader("Content-Type", request.body().contentType());
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    request.body().writeTo(out);
                    builder.input(new ByteArrayInputStream(out.toByteArray()));
                }
                current = builder.build();
                if (canceled) {
                    throw new IOException("Canceled");
                }
                final NetworkResponse response = service.execSync(current);
                if (response.statusCode() <= 0) {
                    Object error = response.error();
                    throw error instanceof IOException ? (IOException) error : new IOException(String.valueOf(error));
                }
                final List<Header> headers = new ArrayList<>();
                String contentType = null;
                if (response.headers() != null) {
                    for (Map.Entry<String, String> entry : response.headers().entrySet()) {
                        headers.add(new Header(entry.getKey(), entry.getValue()));
                        if ("Content-Type".equalsIgnoreCase(entry.getKey())) {
                            contentType = entry.getValue();
                        }
                    }
                }
                final ResponseBody body = ResponseBody.create(response.result() == null ? new byte[0] : response.result(), contentType);
                return new RawResponse() {
                    @Override
                    public String url() {
                        return request.url();
                    }

                    @Override
                    public int code() {
                        return response.statusCode();
                    }

                    @Override
                    public String reason() {
                        return "";
                    }

                    @Override
                    public List<Header> headers() {
                        return headers;
                    }

                    @Override
                    public ResponseBody body() {
                        return body;
                    }
                };
            }

            @Override
            public boolean isExecuted() {
                return executed;
            }

            @Override
            public boolean isCanceled() {
                return canceled;
            }

            @Override
            public void cancel() {
                canceled = true;
                if (current != null) {
                    service.abort(current);
                }
            }
        };
    }
}
