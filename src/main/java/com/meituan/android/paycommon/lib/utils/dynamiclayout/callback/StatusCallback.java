/*
 * Completion callback: onDone on success, or onError with a reason string.
 */
package com.meituan.android.paycommon.lib.utils.dynamiclayout.callback;

/**
 * 状态回调，完成/出错
 */
public interface StatusCallback {
    void onDone();
    // 出错原因
    void onError(String errorInfo);
}
