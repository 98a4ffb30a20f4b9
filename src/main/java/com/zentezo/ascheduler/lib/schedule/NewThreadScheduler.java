/*
 * Submits the task to the shared "new" pool and blocks the caller until it finishes, so scheduling
 * stays synchronous even though the work runs on a pool thread.
 */
package com.zentezo.ascheduler.lib.schedule;

import android.util.Log;

import com.zentezo.ascheduler.lib.executor.ExecutorPools;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class NewThreadScheduler implements Scheduler{
    @Override
    public void schedule(Runnable runnable) {
        BlockTracer2.begin(12148);
        Log.d("NewThreadScheduler", "schedudle");
        Future<?> future = ExecutorPools.getNewExecutor().submit(runnable);
        try {
            // 等待我们的任务执行完成
            future.get();
        } catch (ExecutionException e) {
            // An exception thrown by the task arrives here wrapped and is only printed, so it
            // never reaches the caller of schedule.
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        BlockTracer2.end(12148);
    }
}
