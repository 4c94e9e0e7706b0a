package com.sankuai.meituan.android.knb.webclient;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface UrlFilter {
    /**
     * 是否要处理此请求
     *
     * @param url 请求 URL
     * @return {@code false} 即不处理，否则视为需要拦截该请求
     */
    boolean shouldIntercept(String url);
}
