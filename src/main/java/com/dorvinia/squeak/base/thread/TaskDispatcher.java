/*
 * Eagerly built singleton that sends a Runnable either to the main thread through MainExecutor or
 * to the background pool through BackgroundExecutor. The caller chooses which with THREAD_MAIN or
 * THREAD_BACKGROUND.
 */
package com.dorvinia.squeak.base.thread;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class TaskDispatcher {

    public static final int THREAD_MAIN = 1;
    public static final int THREAD_BACKGROUND = 2;

    private static TaskDispatcher INSTANCE = new TaskDispatcher();

    private MainExecutor mainExecutor;
    private BackgroundExecutor backgroundExecutor;

    private TaskDispatcher() {
        mainExecutor = new MainExecutor();
        backgroundExecutor = new BackgroundExecutor();
    }

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task, int targetThread) {
        BlockTracer2.enter(55615);
        // Any other targetThread value matches no case, so the task is neither run nor reported.
        switch (targetThread) {
            case THREAD_MAIN:
                mainExecutor.post(task);
                break;
            case THREAD_BACKGROUND:
                backgroundExecutor.execute(task);
                break;
        }
        BlockTracer2.exit(55615);
    }
}
