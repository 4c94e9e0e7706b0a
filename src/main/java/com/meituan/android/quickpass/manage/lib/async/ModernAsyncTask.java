package com.meituan.android.quickpass.manage.lib.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A background task run on a given executor: onPreExecute on the caller's thread, doInBackground
 * on the executor, then onPostExecute (or onCancelled) on the main thread.
 */
public abstract class ModernAsyncTask<Params, Progress, Result> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final AtomicBoolean started = new AtomicBoolean();

    public abstract Result doInBackground(Params... params);

    public void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }

    public void onProgressUpdate(Progress... values) {
    }

    public void onCancelled() {
    }

    @SafeVarargs
    public final ModernAsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        if (!started.compareAndSet(false, true)) {
            throw new IllegalStateException("Cannot execute task: the task has already been executed");
        }
        onPreExecute();
        executor.execute(() -> {
            final Result result = cancelled.get() ? null : doInBackground(params);
            MAIN.post(() -> {
                if (cancelled.get()) {
                    onCancelled();
                } else {
                    onPostExecute(result);
                }
            });
        });
        return this;
    }

    @SafeVarargs
    public final void publishProgress(final Progress... values) {
        if (!cancelled.get()) {
            MAIN.post(() -> onProgressUpdate(values));
        }
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return cancelled.compareAndSet(false, true);
    }

    public boolean isCancelled() {
        return cancelled.get();
    }
}
