/*
 * Sorts startup tasks into four lists by type and can then merge the petty tasks of the init and
 * async lists into one task. TasksDirector adds tasks through chained add calls, optionally calls
 * component, and then reads the lists.
 */
package com.dorvinia.squeak.app.startup;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.app.startup.task.base.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class TasksBuilder {

    private List<Task> uiTasks;
    private List<Task> initTasks;
    private List<Task> asyncTasks;
    private List<Task> beforeCoreInitTasks;

    TasksBuilder() {

        uiTasks = new ArrayList<>();
        initTasks = new ArrayList<>();
        asyncTasks = new ArrayList<>();
        beforeCoreInitTasks = new ArrayList<>();
    }

    /**
     * Null or disabled tasks and unknown types are dropped silently. Order within each list is the
     * order of the add calls, and the builder is returned for chaining.
     */
    public TasksBuilder add(Task task, int type) {
        if (task == null || !task.isEnabled()) {
            return this;
        }
        switch (type) {
            case StartUpManger.TASK_TYPE_ASYNC:
                asyncTasks.add(task);
                break;
            case StartUpManger.TASK_TYPE_INIT:
                initTasks.add(task);
                break;
            case StartUpManger.TASK_TYPE_UI:
                uiTasks.add(task);
                break;
            case StartUpManger.TASK_TYPE_BEFORE_CORE:
                beforeCoreInitTasks.add(task);
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * UI and before-core lists are left as they are; only the two pooled lists are bundled.
     */
    void component() {
        initTasks = compress(initTasks);
        asyncTasks = compress(asyncTasks);
    }

    // Bundles petty tasks into one task when there are at least two of them.
    private List<Task> compress(List<Task> originTasks) {

        List<Task> result;

        if (originTasks.isEmpty()) {
            result = Collections.emptyList();
        } else {
            List<Task> temp = new ArrayList<>(originTasks.size());
            List<Task> tempPetty = new ArrayList<>(originTasks.size());
            for (Task t : originTasks) {
                if (t.isPetty()) {
                    tempPetty.add(t);
                } else {
                    temp.add(t);
                }
            }
            // For [A, p1, B, p2], where p marks petty, the result is a new list [A, B,
            // ComponentTask(p1, p2)], with the bundle last. With a single petty task the original
            // list object is returned unchanged, and an empty input yields an immutable empty
            // list.
            if (tempPetty.size() >= 2) {
                temp.add(new ComponentTask(tempPetty.toArray(new Task[tempPetty.size()])));
                result = temp;
            } else {
                result = originTasks;
            }
        }

        return result;
    }

    /**
     * Runs its tasks in order on a single thread, ignores their results and always reports true.
     */
    private class ComponentTask extends Task {

        Task[] tasks;

        ComponentTask(Task[] tasks) {
            this.tasks = tasks;
        }

        @Override
        public boolean run() {
            for (Task t : tasks) {
                t.run();
                Ln.d("STARTUP_petty_task_" + t);
            }
            return true;
        }
    }

    List<Task> getUiTasks() {
        return uiTasks;
    }

    List<Task> getInitTasks() {
        return initTasks;
    }

    List<Task> getAsyncTasks() {
        return asyncTasks;
    }

    List<Task> getBeforeCoreInitTasks() {
        return beforeCoreInitTasks;
    }
}
