/*
 * Runs submitted Runnables on one process-wide thread pool, created on first use, whose sizes are
 * derived from the processor count at class load. Callers get the shared instance from getInstance
 * and pass work to execute. If the pool cannot accept a task, execute logs the failure instead of
 * throwing.
 */
package com.geetest.sdk;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static final int corePoolSize;
    private static final int maximumPoolSize;
    private static final BlockingQueue<Runnable> taskQueue;
    private static final ThreadFactory threadFactory;
    private static volatile TaskExecutor self = null;
    private static final int processorCount;
    private ThreadPoolExecutor executor;

    private TaskExecutor() {
        this.executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 30L, TimeUnit.SECONDS, taskQueue, threadFactory);
        this.executor.allowCoreThreadTimeOut(true);
    }

    public static TaskExecutor getInstance() {
        BlockTracer2.enter(1782);
        // Double-checked locking: the volatile field makes a fully built instance visible to
        // threads that skip the lock.
        if (self == null) {
            synchronized(TaskExecutor.class) {
                try {
                    if (self == null) {
                        self = new TaskExecutor();
                    }
                } catch (Throwable e) {
                    BlockTracer2.exit(1782);
                    throw e;
                }
            }
        }

        TaskExecutor instance = self;
        BlockTracer2.exit(1782);
        return instance;
    }

    public final void execute(Runnable r) {
        BlockTracer2.enter(1783);

        try {
            // When the 128-slot queue is full and all maximumPoolSize threads are busy, the pool
            // rejects the task. That exception is caught and printed here, so the task is dropped.
            this.executor.execute(r);
        } catch (Exception e) {
            e.printStackTrace();
        }

        BlockTracer2.exit(1783);
    }

    static {
        processorCount = Runtime.getRuntime().availableProcessors();
        // Clamps the core size to the range 2 to 4. With 8 processors, min(7,4) gives 4 and
        // maximumPoolSize is 17. With 1 processor, max(2,0) gives 2 and maximumPoolSize is 3.
        corePoolSize = Math.max(2, Math.min(processorCount - 1, 4));
        maximumPoolSize = (processorCount << 1) + 1;
        threadFactory = new TaskThreadFactory();
        taskQueue = new LinkedBlockingQueue<Runnable>(128);
    }
}
