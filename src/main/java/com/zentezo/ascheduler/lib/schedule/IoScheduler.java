package com.zentezo.ascheduler.lib.schedule;

import com.zentezo.ascheduler.lib.executor.ExecutorPools;

/**
 * Runs each task on the shared IO pool and returns at once.
 */
public class IoScheduler implements Scheduler {
    @Override
    public void schedule(Runnable runnable) {
        ExecutorPools.getIoExecutor().execute(runnable);
    }
}
