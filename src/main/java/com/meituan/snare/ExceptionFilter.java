/*
 * Decides whether a crash, given its signal, thread, throwable and config, gets handled.
 */
package com.meituan.snare;

public interface ExceptionFilter {
    boolean shouldHandle(int signalNumber, Thread faultThread, Throwable throwable, CrashHandlerConfig config);
}
