/*
 * Keeps work off the Android main thread: from the main thread it is handed to the general-purpose
 * pool, and from any other thread it runs inline at once.
 */
package com.zentezo.im5.executor.schedule;

import com.zentezo.ascheduler.lib.schedule.Scheduler;

import android.os.Looper;

import com.zentezo.im5.executor.execute.ExecutorPlugin;
import com.zentezo.im5.mlog.Logs;

public class NonMainScheduler implements Scheduler{
    @Override
    public void schedule(Runnable runnable) {
        if(isMain()){
            Logs.d("NonMainScheduler", "schedudle");
            ExecutorPlugin.getNewExecutorService().submit(runnable);
        } else {
            runnable.run();
        }

    }

    private boolean isMain(){
        return Looper.myLooper() == Looper.getMainLooper();

    }
}
