package com.meituan.snare;

/**
 * Adds the hot patch state to a handler's crash reports.
 */
public interface ExtraInfoProvider {
    PatchHolder provide(CrashHandlerConfig config);
}
