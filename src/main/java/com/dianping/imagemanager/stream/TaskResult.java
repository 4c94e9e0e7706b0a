/*
 * Result of a task as a data object plus a metadata object, handed to TaskListener callbacks.
 */
package com.dianping.imagemanager.stream;

public interface TaskResult {

    Object getData();

    Object getMeta();
}
