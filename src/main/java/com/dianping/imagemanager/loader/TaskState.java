/*
 * Load stages; TaskParams starts at WAITING and reaches FINISHED when its last item is removed.
 */
package com.dianping.imagemanager.loader;

public enum TaskState {
    WAITING, RUNNING, FINISHED
}
