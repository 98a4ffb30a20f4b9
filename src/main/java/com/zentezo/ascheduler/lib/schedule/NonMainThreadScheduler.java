/*
 * Keeps the task off the main thread. Called from the main thread, it submits the task to the
 * shared "new" pool and waits for it, which blocks the main thread meanwhile. Called from any
 * other thread, it runs the task inline on that thread.
 */
package com.zentezo.ascheduler.lib.schedule;

import android.os.Looper;
import android.util.Log;

import com.zentezo.ascheduler.lib.executor.ExecutorPools;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class NonMainThreadScheduler implements Scheduler{
    private boolean isMainThread() {
        BlockTracer2.begin(12216);
        boolean isMain = Looper.myLooper() == Looper.getMainLooper();
        BlockTracer2.end(12216);
        return isMain;
    }
    @Override
    public void schedule(Runnable runnable) {
        BlockTracer2.begin(12213);
        if (isMainThread()) {
            Log.d("NonMainScheduler", "schedudle");
            Future<?> future = ExecutorPools.getNewExecutor().submit(runnable);
            try {
                // 等待我们的任务执行完成
                future.get();
            } catch (ExecutionException e) {
                // An exception from the task is printed here instead of propagating to the caller.
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            runnable.run();
        }
        BlockTracer2.end(12213);
    }
}
