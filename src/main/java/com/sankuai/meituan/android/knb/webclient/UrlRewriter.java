package com.sankuai.meituan.android.knb.webclient;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface UrlRewriter {
    /**
     * 重写 URL
     *
     * @param url 原 URL
     * @return 重写后的 URL
     */
    String rewrite(String url);
}
