package com.meituan.passport.task;

/**
 * What a screen does while a request runs: before it starts, on its result, on its error, and
 * when it ends.
 */
public interface TaskModule extends Task {
    void onStart();

    /** Returns true when it handled the error, so that no later module shows it. */
    boolean onError(Throwable error);

    void onFinish();
}
