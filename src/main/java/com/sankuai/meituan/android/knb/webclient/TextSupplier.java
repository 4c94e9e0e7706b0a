package com.sankuai.meituan.android.knb.webclient;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface TextSupplier {
    /**
     * 返回文本
     *
     * @return 文本
     */
    String getText();
}
