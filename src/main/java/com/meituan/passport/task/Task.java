package com.meituan.passport.task;

import com.meituan.passport.bind.PassportTask;
import com.meituan.passport.task.ui.LoginTask;

import java.util.ArrayList;
import java.util.List;

/**
 * One part of a passport request: an error handler (PassportTask) or a screen module (TaskModule).
 */
public interface Task {

    /** Groups handlers into one PassportTask, or screen modules into one LoginTask. */
    class TaskBuilder {
        private final List<Task> tasks = new ArrayList<>();

        public static TaskBuilder create() {
            return new TaskBuilder();
        }

        public TaskBuilder add(Task task) {
            tasks.add(task);
            return this;
        }

        /** A PassportTask when every part is one, else a LoginTask. */
        public Task build() {
            boolean handlers = !tasks.isEmpty();
            for (Task task : tasks) {
                handlers &= task instanceof PassportTask;
            }
            if (handlers) {
                List<PassportTask> list = new ArrayList<>();
                for (Task task : tasks) {
                    list.add((PassportTask) task);
                }
                return PassportTask.chain(list);
            }
            List<TaskModule> modules = new ArrayList<>();
            for (Task task : tasks) {
                modules.add((TaskModule) task);
            }
            return new LoginTask(modules);
        }
    }
}
