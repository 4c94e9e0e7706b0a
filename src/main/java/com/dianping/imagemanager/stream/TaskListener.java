package com.dianping.imagemanager.stream;

/**
 * Callback interface
 *
 * @param <T> Key object
 * @param <R> Result data
 */
public interface TaskListener<T extends CacheKey, R extends TaskResult> {

    /**
     * Both callbacks receive the source key and a result of type R.
     */
    void onSuccess(T source, R result);

    void onFailure(T source, R result);
}
