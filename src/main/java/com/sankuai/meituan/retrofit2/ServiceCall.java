package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.exception.ConversionException;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Call of one service method invocation: the interceptors, then the raw call, then the
 * response converter.
 */
final class ServiceCall<T> implements Call<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "retrofit-call");
        thread.setDaemon(true);
        return thread;
    });

    private final Retrofit retrofit;
    private final ServiceMethod serviceMethod;
    private final Object[] args;
    private final RawCall[] rawCall = new RawCall[1];
    private volatile boolean canceled;
    private boolean executed;
    private Request request;

    ServiceCall(Retrofit retrofit, ServiceMethod serviceMethod, Object[] args) {
        this.retrofit = retrofit;
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    @Override
    public synchronized Request request() {
        if (request == null) {
            try {
                request = serviceMethod.toRequest(args);
            } catch (IOException e) {
                throw new RuntimeException("Unable to create request.", e);
            }
        }
        return request;
    }

    @Override
    public Response<T> execute() throws IOException {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        if (canceled) {
            throw new IOException("Canceled");
        }
        Request built = serviceMethod.toRequest(args);
        synchronized (this) {
            request = built;
        }
        RawResponse raw = new Retrofit.InterceptorChain(retrofit.interceptors(), 0, built, retrofit.callFactory(), rawCall).proceed(built);
        return parse(raw);
    }

    @SuppressWarnings("unchecked")
    private Response<T> parse(RawResponse raw) throws IOException {
        int code = raw.code();
        ResponseBody body = raw.body();
        if (code < 200 || code >= 300) {
            ResponseBody buffered = body == null ? null : ResponseBody.create(body.bytes(), body.contentType());
            return Response.error(buffered, raw);
        }
        if (code == 204 || code == 205 || body == null) {
            if (body != null) {
                body.close();
            }
            return Response.success(null, raw);
        }
        try {
            return Response.success((T) serviceMethod.responseConverter.convert(body), raw);
        } catch (IOException | RuntimeException e) {
            throw new ConversionException("Unable to convert the response body", e);
        } finally {
            body.close();
        }
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        EXECUTOR.execute(() -> {
            Response<T> response;
            try {
                response = execute();
            } catch (final Throwable t) {
                retrofit.callbackExecutor().execute(() -> callback.onFailure(ServiceCall.this, t));
                return;
            }
            final Response<T> result = response;
            retrofit.callbackExecutor().execute(() -> {
                if (canceled) {
                    callback.onFailure(ServiceCall.this, new IOException("Canceled"));
                } else {
                    callback.onResponse(ServiceCall.this, result);
                }
            });
        });
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        RawCall call = rawCall[0];
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<T> clone() {
        return new ServiceCall<>(retrofit, serviceMethod, args);
    }
}
