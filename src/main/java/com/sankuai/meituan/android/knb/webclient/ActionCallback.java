/*
 * Single no-argument callback, run through execute and returning nothing.
 */
package com.sankuai.meituan.android.knb.webclient;

public interface ActionCallback {
    /**
     * 执行回调
     */
    void execute();
}
