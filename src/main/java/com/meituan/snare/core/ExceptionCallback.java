package com.meituan.snare.core;

/**
 * Told of an uncaught exception and the thread it ended.
 */
public interface ExceptionCallback {
    void onException(Thread thread, Throwable throwable);
}
