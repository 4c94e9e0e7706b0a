package com.meituan.android.common.performance.serialize;

/**
 * Told the HTTP status of a report, or -1 when it could not be sent.
 */
public interface NetCallback {
    void onLoadFinish(int code);
}
