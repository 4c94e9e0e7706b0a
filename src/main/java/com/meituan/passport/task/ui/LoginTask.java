/*
 * Runs a request's screen modules as one. Start and finish go to every module in list order, while
 * an error goes to each module in turn only until one returns true from onError.
 */
package com.meituan.passport.task.ui;

import com.meituan.passport.task.Task;
import com.meituan.passport.task.TaskModule;

import java.util.List;

/**
 * The screen modules of one request, run in the order they were added.
 */
public class LoginTask implements Task {
    private final List<TaskModule> modules;

    public LoginTask(List<TaskModule> modules) {
        this.modules = modules;
    }

    public void onStart() {
        for (TaskModule module : modules) {
            module.onStart();
        }
    }

    public void onError(Throwable error) {
        for (TaskModule module : modules) {
            // An error that no module claims goes no further.
            if (module.onError(error)) {
                return;
            }
        }
    }

    public void onFinish() {
        for (TaskModule module : modules) {
            module.onFinish();
        }
    }
}
