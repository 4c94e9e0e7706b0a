package com.meituan.android.common.performance.common;

/**
 * Told when the server config has been fetched.
 */
public interface ConfigCallback {
    void onConfigBack();
}
