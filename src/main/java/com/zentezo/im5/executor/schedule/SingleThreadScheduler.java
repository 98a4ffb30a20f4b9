/*
 * Queues each runnable on the single-thread pool, so submitted tasks run one at a time in order.
 */
package com.zentezo.im5.executor.schedule;

import com.zentezo.ascheduler.lib.schedule.Scheduler;

import com.zentezo.im5.executor.execute.ExecutorPlugin;

public class SingleThreadScheduler implements Scheduler{
    @Override
    public void schedule(Runnable runnable) {
        ExecutorPlugin.getSingleExecutorService().submit(runnable);
    }
}
