package com.dorvinia.squeak.app.startup.task;

import taskmanger.lizhifm.yibasan.com.alpha.Task;

/**
 * Placeholder that the task creators return for a name they do not know (or null): it does nothing
 * and finishes at once, so the project still reports that name as finished.
 */
public class EmptyTask extends Task {

    public EmptyTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run() {
    }
}
