package com.dianping.imagemanager.loader;

/**
 * A load run on an executor's pool for one TaskParams.
 */
public abstract class BaseImageTask implements Runnable {
    protected final TaskParams params;

    public BaseImageTask(TaskParams params) {
        this.params = params;
    }
}
