package com.meituan.android.yoda.callback;

/**
 * Receives each step of a running task (a progress value, a countdown text, a state).
 */
public interface ProgressCallback<T> {
    void onProgress(T value);
}
