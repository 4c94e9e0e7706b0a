package com.sankuai.meituan.retrofit2;

import java.io.IOException;

/**
 * One call of a service method: run it now with execute(), or later with enqueue().
 */
public interface Call<T> extends Cloneable {
    Response<T> execute() throws IOException;

    void enqueue(Callback<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    Call<T> clone();

    Request request();
}
