package com.dianping.imagemanager.loader;

import com.dianping.imagemanager.stream.TaskListener;

/**
 * One caller waiting on a task: its request, its listener and, once done, its result.
 */
public class TaskItem {
    public final ImageRequest request;
    public final TaskListener<ImageRequest, ImageResult> listener;
    public ImageResult result;

    public TaskItem(ImageRequest request, TaskListener<ImageRequest, ImageResult> listener) {
        this.request = request;
        this.listener = listener;
    }
}
