/*
 * Submits each runnable to the shared IO pool, where it runs asynchronously on an IM5IOScheduler
 * thread.
 */
package com.zentezo.im5.executor.schedule;

import com.zentezo.ascheduler.lib.schedule.Scheduler;

import com.zentezo.im5.executor.execute.ExecutorPlugin;

public class IOThreadScheduler implements Scheduler{
    @Override
    public void schedule(Runnable runnable) {
        ExecutorPlugin.getIoExecutorService().submit(runnable);
    }
}
