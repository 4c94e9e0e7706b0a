/*
 * Adapts a Task and a Runnable into a single plain Runnable, so the pair can be handed to any API
 * that accepts only a Runnable. Calling run() passes both stored objects to the static
 * Task.execute, which decides how the task is carried out for that source. The wrap method is a
 * static factory with the same result as the constructor, except that it first gives PatchProxy a
 * chance to handle the call.
 */
package com.meituan.android.yoda.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Decorate a task, run the task against a {@link #source}
 *
 */
public final class GuardedRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both fields are set once at construction and never checked for null here, so any null
     * handling is left to Task.execute.
     */
    private final Task source;
    private final Runnable task;

    public GuardedRunnable(final Task source, final Runnable task) {
        this.source = source;
        this.task = task;
    }

    public static Runnable wrap(final Task source, final Runnable task) {
        if (PatchProxy.isSupport(new Object[]{source, task}, null, changeQuickRedirect, true,
                "f58daa6883ba0a57519bd400d1d096e2", 4611686018427387904L,
                new Class[]{Task.class, Runnable.class}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{source, task}, null,
                    changeQuickRedirect, true, "f58daa6883ba0a57519bd400d1d096e2",
                    new Class[]{Task.class, Runnable.class}, Runnable.class);
        }
        return new GuardedRunnable(source, task);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "85c0f433b0af4452faa67f322b105b70", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "85c0f433b0af4452faa67f322b105b70", new Class[0], Void.TYPE);
            return;
        }
        // The wrapper keeps no state between runs, so calling run more than once simply repeats
        // the same Task.execute call.
        Task.execute(this.source, this.task);
    }
}
