/*
 * Receives a finished CrashRecord so it can be reported.
 */
package com.meituan.snare;

public interface ExceptionReporter {
    void report(CrashRecord record);
}
