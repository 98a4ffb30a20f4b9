/*
 * Sends each runnable to the shared DB pool; a full pool makes submit throw to the caller.
 */
package com.zentezo.im5.executor.schedule;

import com.zentezo.ascheduler.lib.schedule.Scheduler;

import com.zentezo.im5.executor.execute.ExecutorPlugin;

public class DBThreadScheduler implements Scheduler {

    @Override
    public void schedule(Runnable runnable) {
        ExecutorPlugin.getDBExecutorService().submit(runnable);
    }
}
