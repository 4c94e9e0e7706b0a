package com.meituan.android.quickpass.manage.lib.http;

/**
 * HttpRequest 接口。
 * @param <T> 返回类型
 */
public interface Loader<T> {
    /**
     * Runs the request and returns the parsed result, or throws.
     */
    T load() throws Exception;
}
