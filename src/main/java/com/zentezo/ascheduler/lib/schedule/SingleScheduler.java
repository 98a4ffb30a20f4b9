package com.zentezo.ascheduler.lib.schedule;

import com.zentezo.ascheduler.lib.executor.ExecutorPools;

/**
 * Runs the tasks one after another on the shared single thread and returns at once.
 */
public class SingleScheduler implements Scheduler {
    @Override
    public void schedule(Runnable runnable) {
        ExecutorPools.getSingleExecutor().execute(runnable);
    }
}
