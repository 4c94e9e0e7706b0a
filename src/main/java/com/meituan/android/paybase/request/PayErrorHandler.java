package com.meituan.android.paybase.request;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.exception.ConversionException;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.io.IOException;
import java.lang.reflect.Proxy;

/**
 * Makes the request services of one server (getRetrofit) and reports each call's outcome to a
 * DataCallback with the request code it was made with: onRequestStart, then onRequestSuccess or
 * onRequestException, then onRequestFinal, on the main thread. A subclass may deal with an error
 * itself in handleException (the callback then hears only onRequestFinal).
 */
public abstract class PayErrorHandler {
    public abstract Retrofit getRetrofit();

    /** True when the error was dealt with here. */
    public boolean handleException(DataCallback callback, Exception exception) {
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service, final DataCallback callback, final int requestCode) {
        final T real = getRetrofit().create(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            Object result = method.invoke(real, args);
            if (result instanceof Call) {
                enqueue((Call<Object>) result, callback, requestCode);
            }
            return result;
        });
    }

    public <T> T getService(Class<T> service, DataCallback callback, int requestCode) {
        return create(service, callback, requestCode);
    }

    public <T> T getRequestService(Class<T> service, DataCallback callback, int requestCode) {
        return create(service, callback, requestCode);
    }

    public <T> T createService(Class<T> service, DataCallback callback, int requestCode) {
        return create(service, callback, requestCode);
    }

    public <T> T createPayService(Class<T> service, DataCallback callback, int requestCode) {
        return create(service, callback, requestCode);
    }

    private static boolean gone(DataCallback callback) {
        if (callback instanceof Activity) {
            return ((Activity) callback).isFinishing();
        }
        return callback instanceof Fragment && !((Fragment) callback).isAdded();
    }

    /** The PayRequestException a failure carries, else the failure as an Exception. */
    private static Exception unwrap(Throwable t) {
        for (Throwable cause = t; cause != null; cause = cause.getCause()) {
            if (cause instanceof PayRequestException) {
                return (PayRequestException) cause;
            }
        }
        return t instanceof Exception ? (Exception) t : new IOException(t);
    }

    private void enqueue(Call<Object> call, final DataCallback callback, final int requestCode) {
        if (callback != null) {
            callback.onRequestStart(requestCode);
        }
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()) {
                    deliver(callback, requestCode, response.body(), null, false);
                } else {
                    deliver(callback, requestCode, null, new IOException("HTTP " + response.code() + " " + response.url()), false);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Exception error = unwrap(t);
                // Unreached: no answer came, neither an error object nor a body that would not convert.
                deliver(callback, requestCode, null, error, error instanceof IOException
                        && !(error instanceof PayRequestException) && !(t instanceof ConversionException));
            }
        });
    }

    private void deliver(DataCallback callback, int requestCode, Object result, Exception error, boolean unreached) {
        if (callback == null || gone(callback)) {
            return;
        }
        if (error == null) {
            callback.onRequestSuccess(requestCode, result);
        } else if (!handleException(callback, error)) {
            if (unreached) {
                callback.onNetworkError(requestCode);
            }
            callback.onRequestException(requestCode, error);
        }
        callback.onRequestFinal(requestCode);
    }
}
