package com.meituan.android.yoda.callback;

/**
 * Called once when a task has finished.
 */
public interface FinishCallback {
    void onFinish();
}
