/*
 * Decides which startup task belongs to which group and keeps the resulting lists for
 * StartUpManger. config registers ten tasks with their types through TasksBuilder, bundles the
 * petty ones when adjust is set, and then takes the four lists. setAdjust must be called before
 * config, and the getters return null until config has run.
 */
package com.dorvinia.squeak.app.startup;

import com.dorvinia.squeak.app.startup.task.InitAppConfigTask;
import com.dorvinia.squeak.app.startup.task.InitEventBusAndRongPushTask;
import com.dorvinia.squeak.app.startup.task.InitX5Task;
import com.dorvinia.squeak.app.startup.task.LiZhiFMCoreTask;
import com.dorvinia.squeak.app.startup.task.LoaderLibraryTask;
import com.dorvinia.squeak.app.startup.task.ThirdPartyInitTask;
import com.dorvinia.squeak.app.startup.task.base.Task;

import java.util.List;

import static com.dorvinia.squeak.app.startup.StartUpManger.TASK_TYPE_ASYNC;
import static com.dorvinia.squeak.app.startup.StartUpManger.TASK_TYPE_BEFORE_CORE;
import static com.dorvinia.squeak.app.startup.StartUpManger.TASK_TYPE_INIT;
import static com.dorvinia.squeak.app.startup.StartUpManger.TASK_TYPE_UI;

class TasksDirector {
    private List<Task> uiTasks;
    private List<Task> initTasks;
    private List<Task> asyncTasks;
    private List<Task> beforeCoreInitTasks;

    void config() {

        // Registration order is execution order within a synchronous group. The three init tasks
        // run concurrently and may finish in any order.
        TasksBuilder builder = new TasksBuilder().add(new LoaderLibraryTask(), TASK_TYPE_BEFORE_CORE)
                .add(new InitEventBusAndRongPushTask(), TASK_TYPE_BEFORE_CORE)
                .add(new InitAppConfigTask(), TASK_TYPE_UI)
                .add(new ThirdPartyInitTask.Rds(), TASK_TYPE_UI)
                .add(new ThirdPartyInitTask.CobubAndEventCompetitor(), TASK_TYPE_UI)
                .add(new LiZhiFMCoreTask.InitImageLoader(), TASK_TYPE_INIT)
                .add(new LiZhiFMCoreTask.InitHttps(), TASK_TYPE_INIT)
                .add(new InitX5Task(), TASK_TYPE_INIT)
                .add(new ThirdPartyInitTask.TencentBugly(), TASK_TYPE_UI)
                .add(new ThirdPartyInitTask.CobubEncryptAgent(), TASK_TYPE_ASYNC)
        ;

        // When setAdjust was never called, adjust is false and the lists stay exactly as
        // registered.
        if (adjust) {
            builder.component();
        }

        // The builder's lists are held directly rather than copied.
        uiTasks = builder.getUiTasks();
        initTasks = builder.getInitTasks();
        asyncTasks = builder.getAsyncTasks();
        beforeCoreInitTasks = builder.getBeforeCoreInitTasks();
    }

    private boolean adjust;

    void setAdjust(boolean adjust) {
        this.adjust = adjust;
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

    public List<Task> getBeforeCoreInitTasks() {
        return beforeCoreInitTasks;
    }


    private int getTypeByAppConfig(boolean currentProcessMain) {
        return currentProcessMain ? TASK_TYPE_UI : TASK_TYPE_ASYNC;
    }


}
