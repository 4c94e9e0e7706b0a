package com.dianping.imagemanager.loader;

import com.dianping.imagemanager.stream.TaskListener;

import java.util.Iterator;
import java.util.ArrayList;

/**
 * One load of one url, shared by every caller (TaskItem) that asked for it while it ran.
 */
public class TaskParams {
    public final ImageRequest request;
    private final ArrayList<TaskItem> items = new ArrayList<>();
    private volatile TaskState state = TaskState.WAITING;

    public TaskParams(ImageRequest request, TaskListener<ImageRequest, ImageResult> listener) {
        this.request = request;
        addItem(new TaskItem(request, listener));
    }

    public void addItem(TaskItem item) {
        items.add(item);
    }

    public Iterator<TaskItem> itemIterator() {
        return items.iterator();
    }

    /**
     * Removes the item the iterator last returned; the task is finished once none is left.
     */
    public void removeItem(Iterator<TaskItem> iterator) {
        iterator.remove();
        if (items.isEmpty()) {
            state = TaskState.FINISHED;
        }
    }

    public TaskState getState() {
        return state;
    }

    public void setState(TaskState state) {
        this.state = state;
    }

    public int getImageType() {
        return request.getImageType();
    }

    public String getUrl() {
        return request.getUrl();
    }

    public int getReqWidth() {
        return request.getReqWidth();
    }

    public int getReqHeight() {
        return request.getReqHeight();
    }

    public boolean isFileApply() {
        return request.isFileApply();
    }
}
