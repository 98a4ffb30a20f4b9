/*
 * Logs each call and submits the runnable to the shared general-purpose pool, which runs it
 * asynchronously.
 */
package com.zentezo.im5.executor.schedule;

import com.zentezo.ascheduler.lib.schedule.Scheduler;

import com.zentezo.im5.executor.execute.ExecutorPlugin;
import com.zentezo.im5.mlog.Logs;

public class NewThreadScheduler implements Scheduler{

    @Override
    public void schedule(Runnable runnable) {
        Logs.d("NewThreadScheduler", "schedudle");
        ExecutorPlugin.getNewExecutorService().submit(runnable);
    }
}
