/*
 * Drives app startup through four task groups supplied by TasksDirector. startUpBeforeCoreInit
 * runs the before-core tasks one by one on the caller's thread. startUp hands the init tasks to a
 * latch-backed pool executor and runs the UI tasks on the calling thread meanwhile. It then blocks
 * until the init tasks have ended and finally schedules the async tasks onto the pool after a
 * delay. Synchronous groups are timed through StartUpCount, pooled ones through log lines.
 */
package com.dorvinia.squeak.app.startup;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.app.startup.log.StartUpCount;
import com.dorvinia.squeak.app.startup.task.base.Task;
import com.dorvinia.squeak.base.base.executor.ThreadExecutor;

import java.util.Timer;
import java.util.TimerTask;

public class StartUpManger {

    static final int TASK_TYPE_UI = 1;
    static final int TASK_TYPE_INIT = 2;
    static final int TASK_TYPE_ASYNC = 3;
    static final int TASK_TYPE_BEFORE_CORE = 4;

    private TasksDirector director;

    private final int TIME_DELAY_ASYNC_TASK = 2000;

    public StartUpManger() {

        // setAdjust comes before config because config reads it; with it on, petty init and async
        // tasks are bundled.
        director = new TasksDirector();
        director.setAdjust(true);
        director.config();
    }

    public void startUpBeforeCoreInit() {
        if (!director.getBeforeCoreInitTasks().isEmpty()) {
            for (Task task : director.getBeforeCoreInitTasks()) {
                // Shares one timing slot with the UI tasks, so each beginCount must be closed by
                // endCount before the next one.
                StartUpCount.beginCount("MANGER_beforeCoreInit_task_" + task);
                task.run();
                StartUpCount.endCount();
            }
        }
    }

    /**
     * core init
     */
    public void startUp() {
        InitTaskExecutor initTaskExecutor = null;
        if (!director.getInitTasks().isEmpty()) {
            // The latch is sized from the list after bundling, which matches the number of execute
            // calls executeInitTask makes.
            initTaskExecutor = new InitTaskExecutor(director.getInitTasks().size());
            executeInitTask(initTaskExecutor);
        }

        // UI tasks run on this thread while the init tasks are in flight on the pool, so the two
        // groups overlap.
        executeUiTask();

        if (initTaskExecutor != null) {
            initTaskExecutor.barrier();
        }

        // Each startUp call creates a new Timer; its thread waits 2000 ms and then submits the
        // async tasks to the pool.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                executeAsyncTask();
            }
        }, TIME_DELAY_ASYNC_TASK);
    }

    /**
     * TASK_TYPE_UI
     */
    private void executeUiTask() {
        if (!director.getUiTasks().isEmpty()) {
            for (Task task : director.getUiTasks()) {
                StartUpCount.beginCount("MANGER_ui_task_" + task);
                task.run();
                StartUpCount.endCount();
            }
        }
    }

    /**
     * TASK_TYPE_INIT
     */
    private void executeInitTask(final InitTaskExecutor initTaskExecutor) {
        for (final Task task : director.getInitTasks()) {
           initTaskExecutor.execute(task);
        }
    }

    /**
     * TASK_TYPE_ASYNC
     */
    private void executeAsyncTask() {
        if (!director.getAsyncTasks().isEmpty()) {
            for (final Task task : director.getAsyncTasks()) {
               ThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {

                        long startTime = System.currentTimeMillis();
                        task.run();
                        Ln.d("STEPCOUNT：KEY:%s,TAG:%s,COUNT:%d", 9,
                                "STARTUP_MANGER_async_task_" + task,
                                System.currentTimeMillis() - startTime);
                    }
                }, 2);
            }
        }
    }

}
