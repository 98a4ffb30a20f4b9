/*
 * Runs work on a bounded ThreadPoolExecutor held in a static field, so every instance shares one
 * pool, one queue and one active count. execute and the submit forms go straight to that pool. The
 * schedule forms go through the inherited per-instance Timer, whose task calls execute when it
 * fires, so the runnable runs on the pool rather than on the timer thread. When the pool is full,
 * its oldest queued task is dropped.
 */
package com.dorvinia.lizhifm.sdk.platformtools.executor;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;

import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LimitIoExecutor extends BaseExecutor implements IExecutor {

    /**
     * The pool has one core thread, at most one thread per processor, and a queue of 20; extra
     * idle threads end after 60 seconds. Example with 8 processors and no task finishing: task 1
     * starts the core thread, tasks 2 to 21 wait in the queue, and tasks 22 to 28 start threads 2
     * to 8. Task 29 is then rejected, so the policy discards task 2 and queues task 29.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(1,
            Runtime.getRuntime().availableProcessors(),
            60L, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(20),
            new ThreadPoolExecutor.DiscardOldestPolicy() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                    BlockTracer2.start(18543);
                    // The super call removes the oldest queued task and retries r. If the pool is
                    // shut down it does neither, but the warning is still logged.
                    super.rejectedExecution(r, e);
                    Logz.tag("LimitIoExecutor").w("drop queue task");
                    BlockTracer2.end(18543);
                }
            }
    );

    @Override
    public void execute(Runnable runnable) {
        BlockTracer2.start(18643);
        executor.execute(runnable);
        BlockTracer2.end(18643);
    }

    /**
     * Counts threads running tasks across the whole shared pool, not only work sent through this
     * instance.
     */
    public int getActiveCount() {
        BlockTracer2.start(18664);
        int activeCount = executor.getActiveCount();
        BlockTracer2.end(18664);
        return activeCount;
    }

    @Override
    LZTimerTask getTimeTask(final Runnable runnable) {
        BlockTracer2.start(18660);
        LZTimerTask lzTimerTask = new LZTimerTask() {

            @Override
            public void run() {
                BlockTracer2.start(18557);
                execute(runnable);
                BlockTracer2.end(18557);
            }
        };
        BlockTracer2.end(18660);
        return lzTimerTask;
    }

    @Override
    public LZTimerTask schedule(Runnable runnable, long delay) {
        BlockTracer2.start(18645);
        LZTimerTask task = scheduleTask(runnable, delay);
        BlockTracer2.end(18645);
        return task;
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        BlockTracer2.start(18650);
        Future<?> future = executor.submit(runnable);
        BlockTracer2.end(18650);
        return future;
    }

    @Override
    public LZTimerTask schedule(Runnable runnable, Date time) {
        BlockTracer2.start(18648);
        LZTimerTask task = scheduleTask(runnable, time);
        BlockTracer2.end(18648);
        return task;
    }

    @Override
    public <T> Future<T> submit(Callable<T> callable) {
        BlockTracer2.start(18653);
        Future<T> future = executor.submit(callable);
        BlockTracer2.end(18653);
        return future;
    }

    @Override
    public <T> Future<T> submit(Runnable runnable, T result) {
        BlockTracer2.start(18656);
        Future<T> future = executor.submit(runnable, result);
        BlockTracer2.end(18656);
        return future;
    }
}
