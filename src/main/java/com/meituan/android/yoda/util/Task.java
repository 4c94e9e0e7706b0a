package com.meituan.android.yoda.util;

/**
 * An owner of delayed work (a verify screen): the work runs only while its owner is still valid.
 */
public interface Task {
    boolean isInvalid();

    static void execute(Task source, Runnable task) {
        if (source != null && !source.isInvalid() && task != null) {
            task.run();
        }
    }
}
